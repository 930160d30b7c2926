package io.peldavel

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): stubs/ on 127.0.0.1, MainActivity launched as the host does; prints the
 * texts of the first screen and writes target/screenshots/start.png. Run with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StartApp : AppTest() {
    @Test fun start() {
        launch()
        waitFor("登录")
        // The unmerged tree lists each text on its own, even inside merged nodes such as buttons.
        // Blank entries are dropped.
        println("SCREEN TEXTS: " + texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).filter { it.isNotBlank() }.joinToString(" | "))
        println("SCREENSHOT " + screenshot("start"))
    }

    /**
     * Text can hold several strings, and EditableText adds what fields contain. Children are
     * walked depth-first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }
}

/** Draws the activity's window into target/screenshots/[name].png and returns the file. */
fun AppTest.screenshot(name: String): File {
    val out = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
    withActivity { activity ->
        val root = activity.window.decorView
        // At w360dp-h800dp and xhdpi (2×), the view is about 720×1600 px. A zero width or height
        // would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    return out.absoluteFile
}
