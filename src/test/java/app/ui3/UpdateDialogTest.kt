package app.ui3

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import host.Driver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The update offered at login (api/app/version), its download and the install intent. */
@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** A mandatory newer version: no "Ahora no"; "Actualizar" downloads the file and opens the installer. */
    @Test
    fun mandatoryUpdateDownloadsAndOpensTheInstaller() {
        val d = Driver(compose).launch(false)
        try {
            d.server.appVersion = "9.9"
            d.server.appMandatory = true
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            d.click("MODO CELULAR")
            assertTrue(d.waitFor("Nueva versión disponible"))
            assertTrue(d.has("9.9"))
            assertFalse(d.has("Ahora no"))
            d.click("Actualizar")
            assertTrue(d.waitForRequest("GET /media/app/zalnovia-1.0.apk"))
            assertTrue(d.waitFor("Descarga completa"))
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("application/vnd.android.package-archive", intent.type)
            assertTrue(File(app.filesDir, "apk/update.apk").length() > 192L * 1024)
        } finally { d.close() }
    }

    /** The version rule behind the dialog on MAIN (sync-check's version_apk): only a newer remote counts. */
    @Test
    fun compareVersionsIsPositiveOnlyForANewerRemote() {
        assertEquals(1, compareVersions("1.0", "1.0.1"))
        assertEquals(1, compareVersions("v1.9", "1.10"))
        assertEquals(0, compareVersions("1.0", "1.0.0"))
        assertEquals(-1, compareVersions("2.0", "1.9.9"))
    }
}
