package app.ui3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.zalnovia.data.local.FavoriteEntity
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import host.Driver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** User activity from YO's activity card: the profile's history and favorites, reopening a movie, deleting entries. */
@RunWith(RobolectricTestRunner::class)
class UserActivityJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun seed(): IptvDatabase {
        val db = IptvDatabase.get(ApplicationProvider.getApplicationContext())
        runBlocking {
            db.watchStateDao().insertWatchState(WatchStateEntity("p-ana", "101", "movie", null, null, null, "El Último Puerto", null, 600_000, 6_000_000, System.currentTimeMillis()))
            db.watchStateDao().insertWatchState(WatchStateEntity("p-ana", "102", "movie", null, null, null, "Tormenta Roja", null, 60_000, 6_000_000, System.currentTimeMillis() - 1000))
            db.favoriteDao().addFavorite(FavoriteEntity("global_catalog", 104, "p-ana", "La Nube Curiosa", null, "", "movie"))
        }
        return db
    }

    @Test
    fun phoneReopensAWatchedMovieAndDeletesAHistoryEntryAndAFavorite() {
        val d = Driver(compose).toMain(land = false)
        try {
            val db = seed()
            d.click("YO"); d.click("Historial y favoritos")
            assertTrue(d.waitFor("Tormenta Roja"))
            // Delete of a history entry, after confirming: local row and backend.
            d.byText("Tormenta Roja").onFirst().performTouchInput { longClick() }; d.settle(500)
            d.click("Eliminar")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/sync/watch-state/p-ana"))
            d.settle(500)
            assertTrue(runBlocking { db.watchStateDao().getWatchState("p-ana", "102", "movie") } == null)
            assertTrue(!d.has("Tormenta Roja"))
            // Delete of a favorite.
            d.click("FAVORITOS")
            assertTrue(d.waitFor("La Nube Curiosa"))
            d.byText("La Nube Curiosa").onFirst().performTouchInput { longClick() }; d.settle(500)
            d.click("Quitar")
            assertTrue(d.waitForRequest("DELETE /acmestream/api/iptv/profile-activity"))
            assertTrue(d.waitFor("Aún no tienes favoritos", 5000))
            // Reopening the watched movie opens its detail.
            d.click("HISTORIAL"); d.click("El Último Puerto")
            assertTrue(d.waitFor("Resumen:"))
        } finally {
            d.close()
        }
    }
}
