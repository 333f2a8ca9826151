package host

import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
        val app = Driver(compose).launch(land)
        show(app, "start (${if (land) "landscape: TV layout" else "portrait: phone layout"})")
        for (raw in script.readLines()) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            when (cmd) {
                "click" -> app.click(arg)
                "type" -> app.type(arg)
                "key" -> app.key(arg)
                "wait" -> app.settle(arg.toLong())
                "waitfor" -> app.waitFor(arg)
                "shot" -> File(shots, "$arg.png").also { app.shot(it); println("saved ${it.absolutePath}") }
                "texts" -> {}
                else -> error("unknown step: $line")
            }
            app.settle(300)
            show(app, line)
        }
        println("stand-in requests: ${app.server.requests.size}")
        app.close()
    }

    private fun show(app: Driver, step: String) = println("> $step\n  screen: " + app.texts().joinToString(" | "))
}
