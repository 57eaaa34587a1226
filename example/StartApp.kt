/*
 * The app's start under Robolectric, its host: the manifest's Application is created, the launcher activity is
 * started, the main looper runs, and each screen reached is written as a PNG under target/screens/.
 * Run: mvn -B test -Dtest=StartApp (README).
 */
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View.MeasureSpec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
            screen++
            println("[start] screen $screen: ${activityClass.simpleName} -> " + snapshot(controller.get(), "%02d-%s".format(screen, activityClass.simpleName)))
            controller.start().postCreate(null).resume().visible()
            // Background work (the sign-in) hands its result to the main looper: run it until the next screen starts.
            intent = null
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(app).nextStartedActivity
                if (intent?.component != null) break
                Thread.sleep(20)
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    private fun snapshot(activity: Activity, name: String): String {
        val view = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        view.measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY))
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
