/*
 * The library's example: plays the publisher app (and the app's own API client) against the stand-in servers
 * in stubs/, under Robolectric, and prints what comes back. Run: mvn -B test -Dtest=Example (README).
 */
import com.taltavio.live.ten.sports.network.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        apiCalls()
    }

    private fun apiCalls() {
        val server = ApiServer()
        try {
            val api = ApiClient.create(server.url(), server.url() + "ip")
            println("[api] getIP -> " + api.getIP().execute().body())
            val details = api.getEvents("1", "example-token", "42").execute()
            println("[api] getEvents -> HTTP ${details.code()}: " + details.body()?.events)
            val refused = api.getEvents("1", "", "42").execute()
            println("[api] getEvents without token -> HTTP ${refused.code()} " + refused.errorBody()?.string())
        } finally {
            server.stop()
        }
    }
}
