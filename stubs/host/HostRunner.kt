package host

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's host here: Robolectric stands in for the Android device. Through Driver it starts the stand-in
 * server, points the app at it, launches the real MainActivity and carries out a script of user actions, one a line:
 *   click TEXT | type TEXT | key DPAD_UP|DPAD_DOWN|DPAD_LEFT|DPAD_RIGHT|DPAD_CENTER|BACK | wait MS |
 *   swipe up|down | hold DPAD_CENTER|TEXT (a held key, or a long press on TEXT) | restart (the app starts again, its data kept) |
 *   tap TEXT (the picture TEXT describes, where a text below it shows the same words) |
 *   waitfor TEXT | shot NAME | texts          (# starts a comment)
 * After each step it prints the texts on screen. Run through start.sh:
 *   mvn test -Dtest=HostRunner -Dhost.script=FILE -Dhost.orientation=land|port
 * Not a test: surefire only runs it when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostRunner {
    // Effects resume on the main thread (the player's thread), as on a device; the rule's default dispatcher
    // would resume them on the thread a withContext left.
    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(OneInterceptor(kotlinx.coroutines.test.StandardTestDispatcher()))

    @Test
    fun run() {
        val script = File(System.getProperty("host.script") ?: error("-Dhost.script=FILE is required"))
        val land = System.getProperty("host.orientation", "land") != "port"
        val shots = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        val app = Driver(compose).apply { phone = "w320dp-h711dp-port-mdpi" }.launch(land)
        show(app, "start (${if (land) "landscape: TV layout" else "portrait: phone layout"})")
        for (raw in script.readLines()) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            when (cmd) {
                "click" -> app.click(arg)
                "tap" -> { app.compose.onAllNodes(hasContentDescription(arg), useUnmergedTree = true).onFirst().performClick(); app.settle(300) }
                "swipe" -> app.swipe(down = arg == "down")
                "type" -> app.type(arg)
                "key" -> app.key(arg)
                "hold" -> hold(app, arg)
                "restart" -> {
                    app.scenario.close()
                    app.open(land)
                }
                "wait" -> app.settle(arg.toLong())
                "waitfor" -> app.waitFor(arg)
                "shot" -> File(shots, "$arg.png").also { app.shot(it); println("saved ${it.absolutePath}") }
                "texts" -> {}
                else -> error("unknown step: $line")
            }
            app.settle(300)
            runStartedServices()
            show(app, line)
        }
        println("stand-in requests: ${app.server.requests.size}")
        app.close()
    }

    /** Holds the key [arg] (as KEYCODE_ names it) past the long-press timeout, or long-presses the text [arg] by touch. */
    private fun hold(app: Driver, arg: String) {
        if (KeyEvent.keyCodeFromString("KEYCODE_$arg") == KeyEvent.KEYCODE_UNKNOWN) app.byText(arg).onFirst().performTouchInput { longClick() }
        else app.hold(arg)
    }

    /** Runs the services the app started (the Chromecast session's stop among them), as the device does; Robolectric only records them. */
    private fun runStartedServices() {
        val shadow = org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        generateSequence { shadow.nextStartedService }.forEach { intent ->
            val service = Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java)
            runCatching { org.robolectric.Robolectric.buildService(service, intent).create().startCommand(0, 1) }.onFailure { println("service ${service.simpleName}: $it") }
        }
    }

    /** The texts on screen, and those of the focused node (where the D-pad stands). */
    private fun show(app: Driver, step: String) {
        val focused = app.compose.onAllNodes(isFocused()).fetchSemanticsNodes().lastOrNull()?.config?.getOrNull(SemanticsProperties.Text)
        println("> $step\n  screen: " + app.texts().joinToString(" | ") + (focused?.let { "\n  focus: " + it.joinToString(" ") } ?: ""))
    }
}
