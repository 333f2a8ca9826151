package app.ui2

import android.content.pm.ActivityInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: with no stored app_mode MainActivity shows the mode picker; a choice is stored and leads on. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    @Config(qualifiers = "port")
    fun phoneChoosesMobileModeAndLeavesThePicker() {
        compose.onNodeWithText("MODO DE USO").assertExists()
        compose.onNodeWithText("MODO CELULAR").performClick()
        compose.waitForIdle()
        assertEquals("MOBILE", KvStore.getString("app_mode", null))
        compose.onNodeWithText("MODO DE USO").assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "land")
    fun tvContinuesInTvModeAndLocksLandscape() {
        compose.onNodeWithText("CONTINUAR EN PANTALLA").performClick()
        compose.waitForIdle()
        assertEquals("TV", KvStore.getString("app_mode", null))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, compose.activity.requestedOrientation)
    }
}
