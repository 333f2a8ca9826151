package com.zalnovia.catalog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ui2.KvStore
import com.zalnovia.data.ApiClient
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Entering MAIN runs CatalogRepository.refresh, which fills Room from the backend or the panel. */
@RunWith(RobolectricTestRunner::class)
class CatalogSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = host.Driver.standIn()
        KvStore.store.encode("profile_id", "p-ana")
    }

    @After
    fun tearDown() = server.stop()

    private fun count(key: String, listType: String) = runBlocking {
        IptvDatabase.get(context).catalogDao().getAllItemsByType(key, listType, true).size
    }

    @Test
    fun ownBackendSyncLeavesTheCatalogInRoomOnceUntilItChanges() {
        runBlocking { CatalogRepository.refresh(context) }
        assertEquals(4, count("global_catalog", "live"))
        assertEquals(4, count("global_catalog", "movie"))
        assertEquals(2, count("global_catalog", "series"))
        val before = server.requests.size
        runBlocking { CatalogRepository.refresh(context) }
        // Unchanged timestamps: only the sync check itself goes out again.
        assertTrue(server.requests.drop(before).none { "/channels" in it || "/movies" in it || "/series" in it })
    }

    @Test
    fun aChangedTimestampFetchesOnlyItsPart() {
        runBlocking { CatalogRepository.refresh(context) }
        server.touch("movies")
        val before = server.requests.size
        runBlocking { CatalogRepository.refresh(context) }
        val after = server.requests.drop(before)
        assertTrue(after.toString(), after.any { "/iptv/movies" in it })
        assertTrue(after.toString(), after.none { "/channels" in it || "/iptv/series" in it || "/epg" in it })
    }

    @Test
    fun xtreamPanelSyncKeysRowsByAccount() {
        ApiClient.BACKEND_URL = server.baseUrl + "/panel-only/"
        runBlocking { CatalogRepository.refresh(context) }
        assertEquals(4, count("demo01", "live"))
        assertEquals(0, count("global_catalog", "live"))
    }
}
