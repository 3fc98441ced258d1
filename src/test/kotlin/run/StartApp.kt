/*
 * Runs the app under Robolectric against a local CmsServer, polls until MainActivity starts its
 * next activity, then builds HomeActivity from that intent. Once home is visible and the looper is
 * idle, collect walks the window into a list of Piece records in tree order. The texts are
 * printed, and draw paints the same list into a PNG. Collecting only after layout matters, because
 * views with zero width or height are skipped. The server is stopped in finally, even when startup
 * fails.
 */
package run

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.braderen.android.MainActivity
import app.braderen.android.ui.activities.HomeActivity
import app.internal.AppConstants
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.cms.CmsServer
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The start command (README): starts the CMS stand-in, launches MainActivity, waits for home, prints
 * the visible texts and writes target/screenshot.png, drawn from the view tree (each visible view's
 * background colour and text). Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * One painted rectangle, in screen coordinates. A null fill paints no box, and a null text
     * draws no string. color is the text colour and is ignored when text is null.
     */
    private class Piece(val x: Int, val y: Int, val w: Int, val h: Int, val fill: Int?, val text: String?, val color: Int)

    @Test
    fun start() {
        /**
         * Lets AWT image and font code run with no display.
         */
        System.setProperty("java.awt.headless", "true")
        val server = CmsServer().start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            // These are set before MainActivity is built, so the app starts with the server's base
            // URL and the fake update manager. A fixed ANDROID_ID gives the same device id on
            // every run.
            AppConstants.baseUrl = server.baseUrl
            AppConstants.appUpdateManager = { FakeAppUpdateManager(it) }
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "start-app")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            var started = shadowOf(main).nextStartedActivity
            // Polls at most 500 times, about 5 s. Each round idles the main looper and sleeps 10
            // ms so server threads can answer. Once started is non-null, the remaining rounds do
            // nothing. If it is still null at the end, started!! throws.
            repeat(500) {
                if (started == null) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                    started = shadowOf(main).nextStartedActivity
                }
            }
            val home = Robolectric.buildActivity(HomeActivity::class.java, started!!).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = home.window.decorView
            val pieces = mutableListOf<Piece>()
            collect(root, pieces)
            pieces.mapNotNull { it.text }.forEach { println(it) }
            draw(root.width, root.height, pieces)
        } finally {
            server.stop()
        }
    }

    private fun collect(view: View, out: MutableList<Piece>) {
        // A gone, invisible or empty view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE || view.width == 0 || view.height == 0) return
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        // When the background is not a recognised colour, the ImageView's drawable is tried
        // instead. Blank text counts as no text.
        out += Piece(at[0], at[1], view.width, view.height, colorOf(view.background) ?: colorOf((view as? ImageView)?.drawable), (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() },
            (view as? TextView)?.currentTextColor ?: 0)
        // Compose content is read from the semantics tree, not from child views. Node bounds are
        // relative to the Compose root, so the view's screen position is added. The text is always
        // black because semantics carry no colour. Nodes without text are still searched for text
        // in their children.
        if (view is ComposeView && view.childCount > 0) {
            fun texts(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.let {
                    val box = node.boundsInRoot
                    out += Piece(at[0] + box.left.toInt(), at[1] + box.top.toInt(), box.width.toInt(), box.height.toInt(), null, it, 0xFF000000.toInt())
                }
                node.children.forEach { texts(it) }
            }
            (view.getChildAt(0) as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { texts(it) }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }
    }

    /**
     * A gradient uses its first colour stop, or otherwise its solid colour's default. Any other
     * drawable type gives no fill.
     */
    private fun colorOf(drawable: Drawable?): Int? = when (drawable) {
        is ColorDrawable -> drawable.color
        is GradientDrawable -> drawable.colors?.firstOrNull() ?: drawable.color?.defaultColor
        else -> null
    }

    private fun draw(width: Int, height: Int, pieces: List<Piece>) {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.fillRect(0, 0, width, height)
        // Pieces are painted in collect order, so children cover their parents. Fills keep their
        // alpha, but text is forced opaque. For example, a text colour of 0x80FF0000 is drawn as
        // 0xFFFF0000, and colour 0 is drawn as black. The text baseline sits at mid-height plus 5:
        // y=100 and h=40 gives 125.
        for (p in pieces) {
            p.fill?.let { g.color = Color(it, true); g.fillRect(p.x, p.y, p.w, p.h) }
            p.text?.let { g.color = Color(p.color or (0xFF shl 24)); g.drawString(it, p.x + 2, p.y + p.h / 2 + 5) }
        }
        // The path is relative to the working directory, and any earlier screenshot is
        // overwritten.
        File("target").mkdirs()
        ImageIO.write(image, "png", File("target/screenshot.png"))
        println("screenshot: target/screenshot.png (${width}x$height)")
    }
}
