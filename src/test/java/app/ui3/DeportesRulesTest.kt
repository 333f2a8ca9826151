package app.ui3

import androidx.compose.runtime.mutableStateOf
import app.ui2.KvStore
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.DeportesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Deportes rules: the sports load, the sort, the "post" watcher and the ESPN summary parse. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DeportesRulesTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = host.Driver.standIn(login = false)
        Dispatchers.setMain(Dispatchers.Unconfined)
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        server.stop()
    }

    private fun match(id: Int, kickoff: Long, fin: Long? = null, link: String? = null) =
        DeportesPartidoDto("M$id", "A", "B", "Liga", id, kickoff, fin, null, link)

    private fun espn(event: String) = "${server.baseUrl}/espn/apis/site/v2/sports/soccer/eng.1/summary?event=$event"

    @Test
    fun withoutATokenNoRequestIsMadeAndARefusedTokenShowsTheGenericError() {
        val loading = mutableStateOf(true)
        val error = mutableStateOf<String?>(null)
        val result = mutableStateOf<DeportesResponse?>(null)
        runBlocking { coroutineScope { LoadSportsCoroutine(loading, error, result)(this) } }
        assertEquals("Sesión no iniciada", error.value)
        assertEquals(false, loading.value)
        assertTrue(server.requests.none { "deportes-hoy" in it })

        KvStore.putString("token", "not-a-token")
        runBlocking { coroutineScope { LoadSportsCoroutine(loading, error, result)(this) } }
        assertEquals("Deportes no disponible actualmente - intenta más tarde", error.value)
        assertNull(result.value)
    }

    @Test
    fun liveMatchesSortFirstThenTheNextHourThenTheRestByKickoff() {
        val now = 1_000_000L
        val later = match(1, now + 7200)
        val soon = match(2, now + 1800)
        val live = match(3, now - 600)
        // No fin_aprox: kickoff + 3 h, and 10 min of grace after it, still count as live.
        val inGrace = match(4, now - 3 * 3600 - 300)
        val noTime = match(5, 0)
        val sorted = listOf(noTime, later, soon, live, inGrace).sortedWith(
            compareBy(MatchStatusMapper(now, 1), CastSelectorLambda.timestampOrderSelectorAlt as (DeportesPartidoDto) -> Comparable<*>?))
        assertEquals(listOf(4, 3, 2, 1, 5), sorted.map { it.streamId })
    }

    @Test
    fun aMatchJustPastItsEndTurnsFinishedOnlyWhenEspnSaysPost() {
        // The stand-in's 401003 kicked off 170 min ago ("post"), 401001 40 min ago ("in").
        val now = System.currentTimeMillis() / 1000
        val ended = match(1, now - 7200, now - 60, espn("401003"))
        val stillOn = match(2, now - 7200, now - 60, espn("401001"))
        val longAgo = match(3, now - 9000, now - 1200, espn("401003"))
        val state = mutableStateOf<DeportesResponse?>(DeportesResponse("", 3, listOf(ended, stillOn, longAgo)))
        val finished = mutableStateOf<Set<Any>>(emptySet())
        runBlocking { coroutineScope { pollScores(state, now, finished) } }
        assertEquals(setOf<Any>(1), finished.value)
        assertEquals(2, server.requests.count { "/espn/" in it })
    }

    @Test
    fun aSummaryWithMissingPartsStillParsesAndOneWithoutTwoTeamsDoesNot() {
        val bare = """{"header":{"competitions":[{"competitors":[{"team":{"id":"1","displayName":"Racing"}},
            {"score":"2","team":{"id":"2","name":"Independiente","abbreviation":"IND"}}]}]},
            "boxscore":{"teams":[{"statistics":[{"name":"fouls","displayValue":"7"}]}]},
            "videos":[{"id":1,"headline":"Sin miniatura","links":{"source":{"href":"http://x/v.m3u8"}}}]}"""
        val data = parseSummary(bare)
        assertNotNull(data)
        data!!
        assertEquals("Racing", data.team1.name)
        assertEquals("-", data.team1.score)
        assertEquals("IND", data.team2.shortName)
        assertEquals("Programado", data.statusVerbose)
        assertEquals("", data.displayClock)
        assertEquals("", data.venue)
        assertEquals("", data.referee)
        assertTrue(data.stats.isEmpty())
        assertTrue(data.events.isEmpty())
        assertNull(data.roster)
        assertTrue(data.videos.isEmpty())

        assertNull(parseSummary("""{"header":{"competitions":[{"competitors":[{"team":{"id":"1"}}]}]}"""))
        assertNull(parseSummary("""{"gameInfo":{}}"""))
        assertNull(parseSummary("no es json"))
    }

    @Test
    fun aFinishedSummaryGivesScoreStatsEventsLineupsAndItsHighlight() {
        val data = parseSummary(java.net.URL(espn("401003")).readText())!!
        assertTrue(data.isFinished)
        assertEquals("Final", data.statusVerbose)
        assertEquals("1", data.team1.score)
        assertEquals("Old Trafford", data.venue)
        assertEquals("A. Taylor", data.referee)
        assertEquals("Posesión", data.stats.first().label)
        assertEquals(listOf("9", "44", "61", "77", "88"), data.events.filter { it.emoji != "🫂" }.map { it.minute })
        assertEquals(4, data.roster!!.team1Starters.size)
        assertTrue(data.videos.findHighlight()!!.videoUrl.endsWith("/media/highlight/401003.m3u8"))
    }
}
