package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.ApiClient
import java.io.File
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/**
 * Drives the app as a user would, for the host runner and the job tests: starts the stand-in server, points
 * the app at it, launches the real MainActivity in the TV (landscape) or phone (portrait) layout, and clicks,
 * types and presses keys on what the screen shows. Compose's clock is moved with real time, so delays run.
 */
class Driver(val compose: ComposeTestRule) {
    lateinit var server: StandInServer
    lateinit var scenario: ActivityScenario<Activity>
    /**
     * The phone's screen. Under Robolectric a dialog window wider than 320dp never settles around a text field
     * that fills it (the phone's PIN dialogs), so the start command and the tests that type into one use 320dp.
     */
    var phone = "w411dp-h891dp-port-mdpi"

    fun launch(land: Boolean): Driver {
        freshDatabase()
        // The device's AAC decoder (Robolectric lists none), so ExoPlayer selects audio tracks and loads their segments.
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
            .setName("c2.android.aac.decoder").setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                .newBuilder().setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 1)).build()).build())
        RuntimeEnvironment.setQualifiers(if (land) "w960dp-h540dp-land-mdpi" else phone)
        server = StandInServer.start()
        ApiClient.BACKEND_URL = server.backendUrl
        org.schabi.newpipe.extractor.services.youtube.YoutubeService.baseUrl = server.baseUrl + "/youtube"
        open(land)
        settle(500)
        return this
    }

    /**
     * Starts MainActivity; a TV's window is out of touch mode. From here Compose's clock moves only in [settle], with
     * real time: left to advance by itself while waiting for idle, an endless animation would race it ahead.
     */
    fun open(land: Boolean) {
        scenario = ActivityScenario.launch(Intent().setClassName(ApplicationProvider.getApplicationContext(), "app.ui2.MainActivity"))
        compose.mainClock.autoAdvance = false
        clockAt = System.currentTimeMillis()
        if (land) scenario.onActivity { leaveTouchMode(android.view.View::class.java.getMethod("getViewRootImpl").invoke(it.window.decorView)) }
    }

    /** From the start to "¿Quién está viendo?": the mode picker and the login with [account]. */
    fun toPicker(land: Boolean, account: String = "demo01", password: String = "demo1234"): Driver {
        launch(land)
        click(if (land) "CONTINUAR EN PANTALLA" else "MODO CELULAR")
        waitFor("Usuario")
        settle(600) // the TV login form takes focus back once, 400 ms in
        click("Usuario"); type(account)
        click("Contraseña"); type(password)
        click("INGRESAR")
        return this
    }

    /** From the start to MAIN: [toPicker], then the pick of [profile]. */
    fun toMain(land: Boolean, account: String = "demo01", password: String = "demo1234", profile: String = "Ana"): Driver {
        toPicker(land, account, password)
        waitFor(profile)
        click(profile)
        settle(2000)
        return this
    }

    companion object {
        /**
         * For tests that call the app's code without its screens: a fresh database and MMKV store, the stand-in
         * started with the app pointed at it, and (with [login]) demo01 logged in through the app's LoginAction.
         */
        fun standIn(login: Boolean = true): StandInServer {
            freshDatabase()
            com.tencent.mmkv.MMKV.initialize(ApplicationProvider.getApplicationContext<android.content.Context>())
            app.ui2.KvStore.store = com.tencent.mmkv.MMKV.defaultMMKV()
            app.ui2.KvStore.store.clearAll()
            val server = StandInServer.start()
            ApiClient.BACKEND_URL = server.backendUrl
            if (login) kotlinx.coroutines.runBlocking {
                app.ui3.LoginAction({}, androidx.compose.runtime.mutableStateOf(false), androidx.compose.runtime.mutableStateOf(null),
                    androidx.compose.runtime.mutableStateOf(null), androidx.compose.runtime.mutableStateOf("demo01"),
                    androidx.compose.runtime.mutableStateOf("demo1234")).run()
            }
            return server
        }

        /** Each test runs in a new application with new files, but Room's singleton would keep the last one's database. */
        fun freshDatabase() {
            val field = com.zalnovia.data.local.IptvDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? com.zalnovia.data.local.IptvDatabase)?.close()
            field.set(null, null)
        }
    }

    fun close() {
        runCatching { scenario.close() }
        server.stop()
    }

    /** Exact text first, then any node whose text contains it, then an icon that [text] describes. */
    fun byText(text: String): SemanticsNodeInteractionCollection {
        val exact = compose.onAllNodes(hasText(text), useUnmergedTree = true)
        if (exact.fetchSemanticsNodes().isNotEmpty()) return exact
        val part = compose.onAllNodes(hasText(text, substring = true, ignoreCase = true), useUnmergedTree = true)
        return if (part.fetchSemanticsNodes().isNotEmpty()) part else compose.onAllNodes(hasContentDescription(text), useUnmergedTree = true)
    }

    fun has(text: String) = byText(text).fetchSemanticsNodes().isNotEmpty()

    fun click(text: String) { byText(text).onFirst().performClick(); settle(300) }

    /** Types into the focused text field, else into the first one shown (a dialog's PIN field takes no focus by itself). */
    fun type(text: String) {
        val focused = compose.onAllNodes(isFocused() and hasSetTextAction())
        (if (focused.fetchSemanticsNodes().isNotEmpty()) focused else compose.onAllNodes(hasSetTextAction())).onFirst().performTextInput(text)
        settle(300)
    }

    /** A key by its KEYCODE_ name without the prefix (DPAD_UP, DPAD_CENTER...); BACK goes to the back dispatcher. */
    fun key(name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        if (name == "BACK") scenario.onActivity { (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        else { send(KeyEvent(KeyEvent.ACTION_DOWN, code)); send(KeyEvent(KeyEvent.ACTION_UP, code)) }
        settle(300)
    }

    /** A finger drawn up (or [down]) over the middle of the screen: scrolls what lies under it. */
    fun swipe(down: Boolean = false) = compose.onAllNodes(isRoot()).onFirst().performTouchInput {
        if (down) swipeDown(top + height * 0.2f, bottom * 0.8f) else swipeUp(bottom * 0.8f, top + height * 0.2f)
    }

    /** A key held past the long-press timeout (down, 800 ms, up), as a held remote button. */
    fun hold(name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        send(KeyEvent(KeyEvent.ACTION_DOWN, code))
        settle(800)
        send(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /**
     * Hands [event] to the input queue of the top window that takes keys (an open dialog is its own window, which
     * Robolectric leaves without window focus until told; a popup such as a text field's cursor handle takes none),
     * as the device delivers a key.
     */
    fun send(event: KeyEvent) = scenario.onActivity {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val root = (global.getDeclaredField("mRoots").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>).last {
            ((it!!.javaClass.getMethod("getView").invoke(it) as android.view.View).layoutParams as android.view.WindowManager.LayoutParams).flags and android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        }!!
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(root).callWindowFocusChanged(true)
        leaveTouchMode(root)
        root.javaClass.getMethod("dispatchInputEvent", android.view.InputEvent::class.java).invoke(root, event)
    }

    /** A window out of touch mode, as a TV's always are (Robolectric starts each in touch mode), so a key acts at once. */
    private fun leaveTouchMode(root: Any) {
        root.javaClass.getDeclaredMethod("ensureTouchModeLocally", Boolean::class.java).apply { isAccessible = true }.invoke(root, false)
    }

    /** Reads the player of the PlayerView shown, on the main thread. */
    fun <T> player(read: (androidx.media3.common.Player) -> T): T {
        fun find(v: android.view.View): androidx.media3.ui.PlayerView? =
            v as? androidx.media3.ui.PlayerView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var value: T? = null
        scenario.onActivity { value = read(find(it.window.decorView)!!.player!!) }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Waits until [done] holds, settling meanwhile; true when it did within [ms]. */
    fun waitUntil(ms: Long = 20_000, done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < until) settle(100)
        return done()
    }

    /** Waits until [text] shows; true when it did within [ms]. */
    fun waitFor(text: String, ms: Long = 20_000) = waitUntil(ms) { has(text) }

    /** Waits until the stand-in logged a request line containing [part]. */
    fun waitForRequest(part: String, ms: Long = 20_000) = waitUntil(ms) { server.requests.any { part in it } }

    /** The real time up to which Compose's clock has been moved. */
    private var clockAt = 0L

    /** Lets real time pass for network and timers while the main looper and Compose keep running. */
    fun settle(ms: Long) {
        val until = System.currentTimeMillis() + ms
        do {
            Thread.sleep(50)
            // State that background work wrote is handed on to Compose, as the device's frame loop does.
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            // The clock catches up with the real time passed since it last moved (the frames take time too).
            val now = System.currentTimeMillis()
            compose.mainClock.advanceTimeBy(now - clockAt)
            clockAt = now
            compose.waitForIdle()
        } while (System.currentTimeMillis() < until)
    }

    fun shot(file: File) = scenario.onActivity { activity ->
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts on screen, in tree order; an edit field's text in brackets. */
    fun texts(): List<String> = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { collect(it) }

    private fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") } ?: emptyList()) +
            node.children.flatMap { collect(it) }
}
