/*
 * The app's start under Robolectric, its host: the manifest's Application is created, the launcher activity is
 * started, the main looper runs, and each screen reached is written as a PNG under target/screens/.
 * Run: mvn -B test -Dtest=StartApp (README).
 */
import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("[start] application: " + app.javaClass.name)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launch
        var screen = 0
        while (intent != null && screen < 5) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // Drawn once created, before the screen's background work (the sign-in) can answer.
            val controller = Robolectric.buildActivity(activityClass, intent).create()
            val name = "%02d-%s".format(++screen, activityClass.simpleName)
            println("[start] screen $screen: ${activityClass.simpleName} -> " + snapshot(controller.get().window, name))
            controller.start().postCreate(null).resume().visible()
            // Background work (the sign-in) hands its result to the main looper: run it until the next screen starts.
            intent = null
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(app).nextStartedActivity
                if (intent?.component != null) break
                Thread.sleep(20)
            }
            // The last screen stays: drawn again once it has settled.
            if (intent == null) snapshot(controller.get().window, name)
        }
    }
}
