/* Shared by the start command and the example: draws a window into target/screens/NAME.png. */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import android.view.Window
import java.io.File

/**
 * Lays the window's decor view out at the full display size, draws it into an ARGB_8888 bitmap and
 * writes that bitmap as a PNG at quality 100 under target/screens, creating the directory when
 * needed. It returns the file's relative path, which the callers print.
 */
fun snapshot(window: Window, name: String): String {
    val view = window.decorView
    val metrics = view.resources.displayMetrics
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
