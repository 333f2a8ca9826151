package app.ui3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import host.Driver
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player controls through the VIVO tab as AppRoot shows it (phone layout): the live player's audio and subtitle panels, fullscreen and auto-hiding controls. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsJobsTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    private fun fullscreenButtons() = compose.onAllNodesWithContentDescription("Pantalla completa")

    private fun Driver.subtitlesOn() = player { androidx.media3.common.C.TRACK_TYPE_TEXT !in it.trackSelectionParameters.disabledTrackTypes }

    /** The audio button appears once the channel reports its audio track, the dialog lists it and a choice closes it; the subtitles panel turns them on; then fullscreen and the auto-hiding controls. */
    @Test
    fun phonePicksALiveAudioTrackThenGoesFullscreenWithAutoHidingControls() {
        val d = Driver(compose).toMain(land = false)
        try {
            d.click("VIVO")
            assertTrue(d.waitFor("Deportes HD"))
            d.click("2  Deportes HD")
            assertTrue(d.waitForRequest("/seg/live/2/init.mp4"))
            d.waitUntil { compose.onAllNodesWithContentDescription("Audio").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithContentDescription("Audio").onFirst().performClick()
            assertTrue(d.waitFor("Idioma", 5_000))
            d.click("Español")
            d.settle(500)
            assertFalse(d.has("Idioma"))
            // Subtitles start off; their panel switches on the stand-in's English track.
            assertFalse(d.subtitlesOn())
            compose.onAllNodesWithContentDescription("Subtítulos").onFirst().performClick()
            assertTrue(d.waitFor("Inglés", 5_000))
            d.click("Inglés")
            assertTrue(d.subtitlesOn())

            // Fullscreen: the player takes the screen, its controls hide 4 s after the last touch and a tap brings them back.
            fullscreenButtons().onFirst().performClick()
            d.settle(500)
            assertFalse(d.has("TODOS"))
            d.settle(5_000)
            assertTrue(fullscreenButtons().fetchSemanticsNodes().isEmpty())
            compose.onRoot().performTouchInput { click(center) }
            d.settle(1_000)
            fullscreenButtons().onFirst().performClick()
            assertTrue(d.waitFor("TODOS", 5_000))
        } finally {
            d.close()
        }
    }
}
