package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.ApiClient
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The app's host here: Robolectric stands in for the Android device. Starts the stand-in server, points
 * the app at it, launches the real MainActivity and carries out a script of user actions, one a line:
 *   click TEXT | type TEXT | key DPAD_UP|DPAD_DOWN|DPAD_LEFT|DPAD_RIGHT|DPAD_CENTER|BACK | wait MS |
 *   waitfor TEXT | shot NAME | texts          (# starts a comment)
 * After each step it prints the texts on screen. Run through start.sh:
 *   mvn test -Dtest=HostRunner -Dhost.script=FILE -Dhost.orientation=land|port
 * Not a test: surefire only runs it when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostRunner {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val script = File(System.getProperty("host.script") ?: error("-Dhost.script=FILE is required"))
        val land = System.getProperty("host.orientation", "land") != "port"
        RuntimeEnvironment.setQualifiers(if (land) "w960dp-h540dp-land-mdpi" else "w411dp-h891dp-port-mdpi")
        val server = StandInServer.start()
        ApiClient.BACKEND_URL = server.backendUrl
        org.schabi.newpipe.extractor.services.youtube.YoutubeService.baseUrl = server.baseUrl + "/youtube"
        val shots = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        val launcher = Intent().setClassName(ApplicationProvider.getApplicationContext(), "app.ui2.MainActivity")
        ActivityScenario.launch<Activity>(launcher).use { scenario ->
            settle(500)
            show("start (${if (land) "landscape: TV layout" else "portrait: phone layout"})")
            for (raw in script.readLines()) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                val cmd = line.substringBefore(' ')
                val arg = line.substringAfter(' ', "")
                when (cmd) {
                    "click" -> byText(arg).onFirst().performClick()
                    "type" -> compose.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextInput(arg)
                    "key" -> scenario.onActivity { activity ->
                        if (arg == "BACK") (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                        else {
                            val code = KeyEvent.keyCodeFromString("KEYCODE_$arg")
                            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
                        }
                    }
                    "wait" -> settle(arg.toLong())
                    "waitfor" -> {
                        val until = System.currentTimeMillis() + 20_000
                        while (byText(arg).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < until) settle(100)
                    }
                    "shot" -> scenario.onActivity { activity ->
                        val view = activity.window.decorView
                        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                        view.draw(Canvas(bitmap))
                        val file = File(shots, "$arg.png")
                        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        println("saved ${file.absolutePath}")
                    }
                    "texts" -> {}
                    else -> error("unknown step: $line")
                }
                settle(300)
                show(line)
            }
        }
        println("stand-in requests: ${server.requests.size}")
        server.stop()
    }

    /** Exact text first, then any node whose text contains it. */
    private fun byText(text: String): SemanticsNodeInteractionCollection {
        val exact = compose.onAllNodes(androidx.compose.ui.test.hasText(text), useUnmergedTree = true)
        return if (exact.fetchSemanticsNodes().isNotEmpty()) exact
        else compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true, ignoreCase = true), useUnmergedTree = true)
    }

    /** Lets real time pass for network and timers while the main looper and Compose keep running. */
    private fun settle(ms: Long) {
        val until = System.currentTimeMillis() + ms
        do {
            Thread.sleep(50)
            // Compose's clock is virtual under the test rule: move it on with real time, so delays run.
            compose.mainClock.advanceTimeBy(50)
            compose.waitForIdle()
        } while (System.currentTimeMillis() < until)
    }

    private fun show(step: String) {
        val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root -> collect(root) }
        println("> $step\n  screen: " + texts.joinToString(" | "))
    }

    private fun collect(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") } ?: emptyList()) +
            node.children.flatMap { collect(it) }
}
