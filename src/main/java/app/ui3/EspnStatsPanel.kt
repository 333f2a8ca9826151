/*
 * Fetches a match summary JSON document from a URL, parses it into an EspnGameData value and shows
 * it in three tabs: summary with score and stats, events, and lineups. EspnStatsPanel is a
 * full-screen panel that slides in and is driven by D-pad and back keys. MobileInline is an
 * embeddable panel that reloads when its refreshKey changes. Both read the JSON on the IO
 * dispatcher through parseSummary, then choose what to draw from their loading, error and data
 * state. parseSummary walks the header, gameInfo, boxscore, rosters and videos sections through
 * the opt* accessors, which turn missing or mistyped fields into defaults instead of exceptions.
 * The tab composables only render the parsed value and pass video URLs back through onPlayVideo.
 */
@file:JvmName("EspnStatsPanel")
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.KvStore
import coil.compose.AsyncImage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets the order and the Spanish labels of the stat rows. parseSummary keeps a stat only if its
 * key is listed here and both teams report it, so no other boxscore statistic is ever shown.
 */
val statLabels = listOf(
    "possession"     to "Posesión",
    "shotsTotal"     to "Tiros",
    "shotsOnGoal"    to "Al arco",
    "corners"        to "Córners",
    "fouls"          to "Faltas",
    "yellowCards"    to "Amarillas",
    "redCards"       to "Rojas",
    "offsides"       to "Fueras de juego",
    "saves"          to "Atajadas",
    "passCompletion" to "Precisión pases",
)

@Composable
fun EspnStatsPanel(
    espnUrl:  String,
    onDismiss: () -> Unit,
    onPlayVideo: (url: String, title: String, isTeam1: Boolean) -> Unit,
) {
    val ctx = LocalContext.current
    // Remembered without keys, so the zone is read once while the panel stays in composition; a
    // zone stored afterwards shows only when the panel is created again. A null stored value falls
    // back to the device's default zone id.
    val savedTimezone = remember { KvStore.store.decodeString("selected_timezone", TimeZone.getDefault().id) ?: TimeZone.getDefault().id }
    var isLoading by remember { mutableStateOf(true) }
    var data      by remember { mutableStateOf<EspnGameData?>(null) }
    var error     by remember { mutableStateOf<String?>(null) }
    var tab       by remember { mutableStateOf(0) } // 0=Resumen 1=Eventos 2=Alineaciones
    // One scroll state per tab keeps each list's position when the user switches tabs, and lets
    // the key handler scroll whichever list is on screen.
    val statsListState = rememberLazyListState()
    val eventsListState = rememberLazyListState()
    val lineupsListState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Restarts for each new URL: it clears the error, returns to the summary tab and shows the
    // spinner until the fetch ends. A download failure, a parsing exception and a null from
    // parseSummary all end in the same error message.
    LaunchedEffect(espnUrl) {
        isLoading = true
        error = null
        tab = 0
        val parsed = withContext(Dispatchers.IO) {
            runCatching { parseSummary(URL(espnUrl).readText()) }.getOrNull()
        }
        // On failure the previous data is kept, but the error branch below is tested before the
        // data branch, so the message is what the user sees.
        if (parsed != null) data = parsed else error = "No se pudieron cargar las estadísticas"
        isLoading = false
    }

    val tabs = listOf("Resumen", "Eventos", "Alineaciones")
    // Chosen again on every recomposition, so Up and Down always scroll the list that belongs to
    // the tab now selected.
    val currentListState = when (tab) { 1 -> eventsListState; 2 -> lineupsListState; else -> statsListState }
    val focusRequester = remember { FocusRequester() }

    // Ensure the panel receives focus when opened (so D-pad key events go here)
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // The transition state starts hidden and targets visible, so the slide-in from the right edge
    // plays once, when the panel first enters composition.
    AnimatedVisibility(
        visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
        enter = slideInHorizontally { it },
        exit  = slideOutHorizontally { it },
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(Color(0xFF0F0F0F))
                .focusRequester(focusRequester)
                .focusable()
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // Only key-down events get this far, so a press acts once rather than again on
                    // release. Handled keys return true so they do not reach parent handlers; any
                    // other key returns false and is passed on.
                    when (event.key) {
                        Key.Back, Key.Escape -> { onDismiss(); true }
                        // Left and Right step through the tabs but stop at the first and the last.
                        // The key is still consumed at the ends: on tab 2, Right leaves tab at 2
                        // and returns true.
                        Key.DirectionLeft -> { if (tab > 0) tab -= 1; true }
                        Key.DirectionRight -> { if (tab < tabs.lastIndex) tab += 1; true }
                        // Each press scrolls 200 pixels with animation. The scroll runs in the
                        // remembered coroutine scope because animateScrollBy suspends and cannot
                        // run inside the key callback.
                        Key.DirectionUp -> { scope.launch { currentListState.animateScrollBy(-200f) }; true }
                        Key.DirectionDown -> { scope.launch { currentListState.animateScrollBy(200f) }; true }
                        else -> false
                    }
                }
        ) {
            // Tab bar
            Row(
                Modifier.fillMaxWidth().background(Color(0xFF111111))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The selected tab gets the red fill and bold white text. A tap sets tab directly,
                // so touch and D-pad change the same state.
                tabs.forEachIndexed { i, lbl ->
                    val sel = i == tab
                    Text(
                        text = lbl,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(if (sel) Color(0xFFE50914) else Color.Transparent)
                            .clickable { tab = i }
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = if (sel) Color.White else Color(0xFF666666),
                        fontSize = 11.sp,
                        fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
            HorizontalDivider(color = Color(0xFF222222))

            // The branch order matters: spinner while loading, then any error, then data. If none
            // of these holds, nothing is drawn below the tab bar.
            when {
                isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(28.dp), color = Color(0xFFE50914))
                }
                error != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(error!!, modifier = Modifier.padding(16.dp), color = Color(0xFF9E9E9E),
                        fontSize = 12.sp, textAlign = TextAlign.Center)
                }
                data != null -> when (tab) {
                    0 -> StatsTab(data!!, savedTimezone, statsListState, onPlayVideo)

                    1 -> DataTab(data!!, eventsListState, onPlayVideo)

                    2 -> LineupsTab(data!!, lineupsListState)
                }
            }
        }
    }
}

// ─── MobileInline — standalone 3-tab panel (Resumen / Eventos / Alineaciones) ─

@Composable
fun MobileInline(
    espnUrl: String,
    refreshKey: Int,          // change from outside to force reload
    modifier: Modifier,
    onPlayVideo: (url: String, title: String, isTeam1: Boolean) -> Unit,
) {
    val ctx = LocalContext.current
    val timezone = androidx.compose.runtime.remember {
        KvStore.store.decodeString("selected_timezone", TimeZone.getDefault().id) ?: TimeZone.getDefault().id
    }
    var isLoading    by remember { mutableStateOf(true) }
    var data         by remember { mutableStateOf<EspnGameData?>(null) }
    var error        by remember { mutableStateOf<String?>(null) }
    var tab          by remember { mutableStateOf(0) }
    val statsState   = rememberLazyListState()
    val eventsState  = rememberLazyListState()
    val lineupsState = rememberLazyListState()

    // Keyed on both the URL and refreshKey, so changing refreshKey fetches the same URL again.
    // Unlike EspnStatsPanel, the tab is not reset here, so a refresh keeps the user on the tab
    // they were viewing.
    LaunchedEffect(espnUrl, refreshKey) {
        isLoading = true
        error = null
        val parsed = withContext(Dispatchers.IO) {
            runCatching { parseSummary(URL(espnUrl).readText()) }.getOrNull()
        }
        if (parsed != null) data = parsed else error = "No se pudieron cargar las estadísticas"
        isLoading = false
    }

    val tabs = listOf("Resumen", "Eventos", "Alineaciones")

    // The caller's modifier sets the size and placement. There is no key handling in this panel,
    // so tabs change only by tap.
    Column(
        modifier = modifier.background(Color(0xFF0F0F0F)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tab bar
        Row(
            Modifier.fillMaxWidth().background(Color(0xFF111111))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabs.forEachIndexed { i, lbl ->
                val sel = i == tab
                Text(
                    text = lbl,
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (sel) Color(0xFFE50914) else Color.Transparent)
                        .clickable { tab = i }
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = if (sel) Color.White else Color(0xFF666666),
                    fontSize = 11.sp,
                    fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
        HorizontalDivider(color = Color(0xFF222222))

        when {
            isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(28.dp), color = Color(0xFFE50914))
            }
            error != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(error!!, modifier = Modifier.padding(16.dp), color = Color(0xFF9E9E9E),
                    fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            data != null -> when (tab) {
                0 -> StatsTab(data!!, timezone, statsState, onPlayVideo)

                1 -> DataTab(data!!, eventsState, onPlayVideo)

                2 -> LineupsTab(data!!, lineupsState)
            }
        }
    }
}

/** Alineaciones compacta usando LazyColumn (compatible con mobile inline). */
@Composable
fun LineupsTab(data: EspnGameData, state: androidx.compose.foundation.lazy.LazyListState) {
    // With no roster info the function draws a placeholder and returns early from the composable,
    // so the LazyColumn is never built.
    val r = data.roster ?: run {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Sin alineaciones disponibles", color = Color(0xFF9E9E9E), fontSize = 12.sp,
                textAlign = TextAlign.Center)
        }
        return
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(12.dp)
    ) {
        // Team names come from the roster entries, while logos come from data.team1 and
        // data.team2, which are built from the competitors list. The first roster entry is paired
        // with the first competitor.
        item { TeamRosterHeader(r.team1Name, data.team1.logo) }
        // Each team lists its starters first and then its bench. Bench players are drawn in grey
        // through isSub.
        items(r.team1Starters) { PlayerRow(it) }
        items(r.team1Bench) { PlayerRow(it, isSub = true) }
        item { Spacer(Modifier.height(12.dp)) }
        item { TeamRosterHeader(r.team2Name, data.team2.logo) }
        items(r.team2Starters) { PlayerRow(it) }
        items(r.team2Bench) { PlayerRow(it, isSub = true) }
    }
}

/* ─── Eventes tab ───────────────────────────────────────────────────── */
@Composable
fun DataTab(data: EspnGameData, state: androidx.compose.foundation.lazy.LazyListState, onPlayVideo: (url: String, title: String, isTeam1: Boolean) -> Unit) {
    val r = data.events
    // An empty event list shows a placeholder and returns before the header and list are built.
    if (r.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Sin eventos disponibles", color = Color(0xFF9E9E9E), fontSize = 12.sp,
                textAlign = TextAlign.Center)
        }
        return
    }

    // filter keeps the order that parseSummary sorted the events into, so each team's block is in
    // time order. All team 1 events are listed before any team 2 event; the two teams are not
    // interleaved.
    val team1Events = r.filter { it.isTeam1 }
    val team2Events = r.filter { !it.isTeam1 }
    val team1Scorers = team1Events.goalScorers()
    val team2Scorers = team2Events.goalScorers()
    // Header: minutos de los goles por equipo
    val header = buildString {
        // Example: team 1 scores at 23 and 90+3 and team 2 does not score, giving "23', 90+3'  —
        // -". Own goals carry the same emoji, so they appear on the side whose roster held the
        // play.
        append(if (team1Scorers.isEmpty()) "-" else team1Scorers.joinToString(", ") { "$it'" })
        append("  —  ")
        append(if (team2Scorers.isEmpty()) "-" else team2Scorers.joinToString(", ") { "$it'" })
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(12.dp)
    ) {
        item {
            Text(
                text = header,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFCCCCCC)
            )
        }
        item { Spacer(Modifier.height(8.dp)) }
        // Each row gets the whole video list so a goal row can look up its own clip. isTeam1 is
        // passed per block here rather than read from the event.
        items(team1Events) { EventRow(it, data.videos, true, onPlayVideo) }
        items(team2Events) { EventRow(it, data.videos, false, onPlayVideo) }
    }
}

/** Minutes of the goal events in this list. */
fun List<EspnEvent>.goalScorers(): List<String> =
    filter { it.emoji == "⚽" }.map { it.minute }

@Composable
fun StatsTab(
    data: EspnGameData,
    timezone: String,
    state: LazyListState,
    onPlayVideo: (url: String, title: String, isTeam1: Boolean) -> Unit
) {
    // Recomputed only when the video list changes, not on every recomposition of the list.
    val highlight = remember(data.videos) { data.videos.findHighlight() }

    LazyColumn(
        Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(16.dp)
    ) {
        // The two team blocks have equal weights, so they share whatever width the centre score
        // column leaves and stay symmetric.
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TeamInfo(data.team1, TextAlign.Start, Modifier.weight(1f))
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("${data.team1.score} - ${data.team2.score}", color = Color.White,
                        fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // With no clock only the status is shown; a live match in its second half
                    // shows, for example, "2° Tiempo 76'".
                    Text(if (data.displayClock.isNotEmpty()) "${data.statusVerbose} ${data.displayClock}" else data.statusVerbose,
                        color = Color(0xFF9E9E9E), fontSize = 10.sp)
                }
                TeamInfo(data.team2, TextAlign.End, Modifier.weight(1f))
            }
        }
        item {
            // Kickoff time shown in the user's selected timezone
            val kickoff = runCatching {
                // The stored string is read as UTC with a literal Z and no seconds. Any mismatch,
                // including a value that carries seconds, makes parse throw, and getOrDefault then
                // shows the raw string. The formatter prints day/month and 24-hour time in the
                // chosen zone; an unknown zone id gives GMT through TimeZone.getTimeZone.
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                val formatter = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault())
                    .apply { timeZone = TimeZone.getTimeZone(timezone) }
                formatter.format(parser.parse(data.matchDateIso)!!)
            }.getOrDefault(data.matchDateIso)
            Text(kickoff, modifier = Modifier.padding(top = 8.dp), color = Color(0xFF9E9E9E), fontSize = 10.sp)
        }
        // Venue and referee rows are added only when non-empty, so missing information leaves no
        // blank lines.
        if (data.venue.isNotEmpty()) {
            item { Text(data.venue, color = Color(0xFF9E9E9E), fontSize = 10.sp) }
        }
        if (data.referee.isNotEmpty()) {
            item { Text(data.referee, color = Color(0xFF9E9E9E), fontSize = 10.sp) }
        }
        // The highlight button always passes true as isTeam1 to onPlayVideo.
        if (highlight != null) {
            item {
                Text(
                    "▶ ${highlight.headline}",
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFFE50914))
                        .clickable { onPlayVideo(highlight.videoUrl, highlight.headline, true) }
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // One row per stat, in statLabels order, because parseSummary builds the list by walking
        // statLabels.
        items(data.stats) { StatRow(it) }
    }
}

@Composable
fun EventRow(
    event: EspnEvent,
    videos: List<ItemInfo>,
    isTeam1: Boolean,
    onPlayVideo: (url: String, title: String, isTeam1: Boolean) -> Unit
) {
    // For goals: the first video whose headline contains a distinctive word (length > 3) of the description
    val goalVideo = remember(event, videos) {
        if (event.emoji == "⚽") {
            // Words of three letters or fewer are dropped. For a two-word description with words
            // of 3 and 6 letters, only the 6-letter word is searched for. A description whose
            // words are all that short, or an empty one, finds no video.
            val words = event.description.trim().split(" ").filter { it.length > 3 }
            // Takes the first video whose headline contains any of the words, ignoring case.
            // Several goals whose descriptions share a word all link to that same first clip.
            videos.firstOrNull { video -> words.any { video.headline.contains(it, ignoreCase = true) } }
        } else null
    }

    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 20dp emoji column keeps the descriptions aligned. The description takes the
        // remaining weight and pushes the minute to the right end.
        Text(event.emoji, Modifier.width(20.dp), fontSize = 13.sp)
        Text(
            event.description,
            Modifier.weight(1f),
            color = Color.White,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The button appears only for goal rows that found a clip. It passes the clip's URL and
        // headline along with this row's isTeam1.
        if (goalVideo != null) {
            Spacer(Modifier.width(4.dp))
            Text(
                "▶ GOL",
                modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(Color(0xFFFFCC00).copy(alpha = 0.12f))
                    .clickable { onPlayVideo(goalVideo.videoUrl, goalVideo.headline, isTeam1) }
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = Color(0xFFFFCC00),
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.width(6.dp))
        Text("${event.minute}'", color = Color(0xFF9E9E9E), fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun PlayerRow(player: EspnPlayer, isSub: Boolean = false) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // padStart right-aligns one-digit numbers inside the 20dp column: "7" becomes " 7", longer
        // values are unchanged, and an empty jersey becomes two spaces.
        Text(
            player.jersey.padStart(2, ' '),
            Modifier.width(20.dp),
            color = Color(0xFF555555),
            fontSize = 9.sp,
            textAlign = TextAlign.End
        )
        Spacer(Modifier.width(8.dp))
        // The position column is 28dp wide and limited to one line, so longer position text is cut
        // off.
        Text(
            player.position,
            Modifier.width(28.dp),
            color = Color(0xFFE50914),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        Spacer(Modifier.width(6.dp))
        // The name has no weight, so it takes its own width; a long name is ellipsized at the
        // row's end.
        Text(
            player.name,
            color = Color(if (isSub) 0xFF666666 else 0xFFCCCCCC),
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun StatRow(stat: EspnStat) {
    // Team 1's value sits on the left and team 2's on the right, each in a 44dp column, with the
    // label centred between them.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            stat.value1,
            Modifier.width(44.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        Text(
            stat.label,
            Modifier.weight(1f),
            color = Color(0xFF9E9E9E),
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            stat.value2,
            Modifier.width(44.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun TeamInfo(team: EspnTeam, textAlign: TextAlign, modifier: Modifier) {
    // Any textAlign other than Start aligns the column to the end, so the caller's TextAlign.End
    // puts team 2 on the right.
    Column(
        modifier,
        horizontalAlignment = if (textAlign == TextAlign.Start) Alignment.Start else Alignment.End
    ) {
        // When logo is null the image and its spacer are both skipped, so the name moves up into
        // their place.
        team.logo?.let { logo ->
            AsyncImage(
                model = logo,
                contentDescription = team.name,
                modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.height(4.dp))
        }
        // Shows the short name, or the full name when the short one is empty.
        Text(
            team.shortName.ifEmpty { team.name },
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun TeamRosterHeader(teamName: String, logo: String?) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (logo != null) {
            AsyncImage(
                model = logo,
                contentDescription = teamName,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(teamName, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Returns null when header.competitions is missing, when the first competition has fewer than two
 * competitors, or when anything throws outside the inner catches. The outer try makes unexpected
 * JSON shapes yield null instead of crashing the loading coroutine.
 */
fun parseSummary(json: String): EspnGameData? { return try {
    val root = JsonParser.parseString(json).asJsonObject
    // get(0) on an empty competitions array throws rather than returning null; the outer catch
    // turns that into a null result.
    val competition = root.optJsonObject("header")
        ?.optJsonArray("competitions")
        ?.get(0)?.asJsonObject ?: return null
    val competitors = competition.optJsonArray("competitors") ?: return null
    if (competitors.size() < 2) return null

    // Competitor 0 becomes team1 and competitor 1 becomes team2. This order decides left and right
    // in the summary and which side events are assigned to.
    val team1 = parseTeam(competitors, 0); val team2 = parseTeam(competitors, 1)

    // ── Status ────────────────────────────────────────────────────────────────
    val statusObj  = competition.optJsonObject("status")
    val statusType = statusObj?.optJsonObject("type")
    // A missing state counts as "pre", so a match with no status is treated as scheduled.
    val espnState  = statusType?.optString("state") ?: "pre"   // pre | in | post
    val isLive     = espnState == "in"
    val isFinished = espnState == "post"
    val period     = statusObj?.optInt("period") ?: 0           // 0=pre, 1=1T, 2=2T

    // Live matches show the half taken from period (1 or 2, otherwise "En Vivo"). Finished and
    // scheduled ones show detail, then shortDetail, then a fixed word.
    val status = when {
        isLive -> when (period) {
            1    -> "1° Tiempo"
            2    -> "2° Tiempo"
            else -> "En Vivo"
        }
        isFinished -> statusType?.optString("detail").takeIf { !it.isNullOrEmpty() }
                       ?: statusType?.optString("shortDetail").takeIf { !it.isNullOrEmpty() } ?: "Final"
        else -> statusType?.optString("detail").takeIf { !it.isNullOrEmpty() }
                ?: statusType?.optString("shortDetail").takeIf { !it.isNullOrEmpty() } ?: "Programado"
    }

    // The clock is kept only while the match is live; otherwise displayClock is empty and StatsTab
    // shows the status alone.
    val clock = if (isLive) statusObj?.optString("displayClock") ?: ""
        else ""
    // Example: "45'+2'" loses its trailing quote to become "45'+2" and gets one back as "45'+2'".
    val clockFormatted = if (clock.isNotEmpty()) {
        // Remove trailing ":00" (e.g. "76:00" → "76'")
        val digits = if (clock.endsWith(":00")) clock.dropLast(3) else clock.trimEnd('\'')
        "$digits'"
    } else ""

    // Kept as the raw string; StatsTab converts it into the user's zone for display.
    val date = competition.optString("date")

    // ── Venue & Referee ───────────────────────────────────────────────────────
    val gameInfo  = root.optJsonObject("gameInfo")
    val venue     = gameInfo?.optJsonObject("venue")?.optString("fullName") ?: ""
    // Only the first official is read. The surrounding try turns any odd shape, such as a first
    // entry that is not an object, into an empty string.
    val referee   = try {
        gameInfo?.optJsonArray("officials")?.let { arr ->
            if (arr.size() > 0) {
                // Prefer displayName; fall back to fullName within the same official object
                arr[0].asJsonObject.optString("displayName").ifEmpty {
                    try { arr[0].asJsonObject.optString("fullName") } catch (e: Exception) { "" }
                }
            } else ""
        } ?: ""
    } catch (e: Exception) { "" }

    // ── Stats ─────────────────────────────────────────────────────────────────
    val boxscore   = root.optJsonObject("boxscore")
    val boxTeams   = boxscore?.optJsonArray("teams")
    val stats1     = mutableMapOf<String, String>()
    val stats2     = mutableMapOf<String, String>()

    // Boxscore team 0 fills stats1 and team 1 fills stats2. A repeated stat name keeps its last
    // value, and an entry without a name is stored under the empty key.
    if (boxTeams != null && boxTeams.size() > 0) {
        boxTeams[0].asJsonObject.optJsonArray("statistics")?.forEach {
            val s = it.asJsonObject
            stats1[s.optString("name")] = s.optString("displayValue")
        }
    }
    if (boxTeams != null && boxTeams.size() > 1) {
        boxTeams[1].asJsonObject.optJsonArray("statistics")?.forEach {
            val s = it.asJsonObject
            stats2[s.optString("name")] = s.optString("displayValue")
        }
    }

    // Example: if team 2 does not report "saves", that row is dropped; when both report it, the
    // row comes out as EspnStat("Atajadas", v1, v2).
    val orderedStats = statLabels.mapNotNull { (key, label) ->
        val v1 = stats1[key] ?: return@mapNotNull null
        val v2 = stats2[key] ?: return@mapNotNull null
        EspnStat(label, v1, v2)
    }

    // ── Events ────────────────────────────────────────────────────────────────
    val events = mutableListOf<EspnEvent>()
    // Events are not read from a separate play list. They come from the plays attached to each
    // player inside the rosters.
    val rosters = root.optJsonArray("rosters")

    if (rosters != null) {
        for (i in 0 until rosters.size()) {
            // A malformed roster or player entry is skipped with continue and does not stop the
            // others from being read.
            val roster      = try { rosters[i].asJsonObject } catch (e: Exception) { continue }
            val teamId      = try { roster.optJsonObject("team")?.optString("id") ?: "" } catch (e: Exception) { continue }
            // The team is decided by matching the roster's team id against team1.id. Any roster
            // whose id differs is treated as team 2.
            val isTeam1Event = teamId == team1.id
            val players     = roster.optJsonArray("roster") ?: continue
            for (j in 0 until players.size()) {
                val comp    = try { players[j].asJsonObject } catch (e: Exception) { continue }
                val name    = comp.optJsonObject("athlete")?.optString("displayName") ?: ""
                val plays   = comp.optJsonArray("plays") ?: continue
                for (k in 0 until plays.size()) {
                    // Each play has its own try, so a bad play drops only itself.
                    try {
                        val play = plays[k].asJsonObject
                        val minuteRaw  = play.optJsonObject("clock")?.optString("displayValue") ?: ""
                        // Example: "76:00" becomes "76" and "90+3'" becomes "90+3".
                        val minute = (if (minuteRaw.endsWith(":00")) minuteRaw.dropLast(3) else minuteRaw)
                            .trimEnd('\'')
                        // Substitution: a substitution object, or a play type whose id or abbreviation says "sub"
                        val isSubFallback = play.optJsonObject("substitution") != null || play.optJsonObject("type")?.optString("id")?.contains("sub", true) == true || play.optJsonObject("type")?.optString("abbreviation").equals("SUB", true)
                        // The order sets precedence: a play flagged both yellowCard and didScore
                        // becomes only a yellow card. Plays that match no case are skipped. A
                        // substitution is shown as "↑incoming  ↓player", with this roster player
                        // as the one leaving; without an incoming name only the player's name is
                        // shown.
                        val (emoji, desc) = when {
                            play.optBoolean("yellowCard")  -> "🟨" to name
                            play.optBoolean("redCard")     -> "🟥" to name
                            play.optBoolean("didAssist")   -> "🫂" to name
                            play.optBoolean("didScore") || play.optBoolean("ownGoal") -> "⚽" to name
                            isSubFallback -> {
                                val inName = play.optJsonObject("substitution")
                                    ?.optJsonObject("athlete")?.optString("displayName") ?: ""
                                val subDesc = if (inName.isNotEmpty()) "↑$inName  ↓$name" else name
                                "🔄" to subDesc
                            }
                            else -> continue
                        }
                        events.add(EspnEvent(minute, emoji, desc, isTeam1Event))
                    } catch (e: Exception) {}
                }
            }
        }
    }
    // The sort keys are the minute before '+' and the added time after it; parts that cannot be
    // parsed count as 0. For example, "90+3" sorts as (90,3), after "90" (90,0) and before "91".
    // The sort is stable, so events with equal keys keep roster order.
    events.sortWith(compareBy(
        { it.minute.substringBefore('+').trim().toIntOrNull() ?: 0 },
        { it.minute.substringAfter('+', "0").trim().toIntOrNull() ?: 0 }
    ))

    // ── Rosters ───────────────────────────────────────────────────────────────
    val lineups = try {
        val allRosters = root.optJsonArray("rosters")
        // Lineups need at least two rosters. Only the first two are used, with index 0 as team 1,
        // whatever their team ids are.
        if (allRosters != null && allRosters.size() >= 2) {
            val t1Obj = allRosters[0].asJsonObject
            val r1Name = t1Obj.optJsonObject("team")?.optString("displayName") ?: ""
            // Each roster is scanned twice, once for starters and once for the bench.
            val r1Start = parseRoster(allRosters, 0, true)
            val r1Subs = parseRoster(allRosters, 0, false)
            
            val t2Obj = allRosters[1].asJsonObject
            val r2Name = t2Obj.optJsonObject("team")?.optString("displayName") ?: ""
            val r2Start = parseRoster(allRosters, 1, true)
            val r2Subs = parseRoster(allRosters, 1, false)
            
            EspnRosterInfo(r1Name, r1Start, r1Subs, r2Name, r2Start, r2Subs)
        } else null
    } catch (e: Exception) { null }

    // ── Videos / highlights ───────────────────────────────────────────────────
    val videos = mutableListOf<ItemInfo>()
    root.optJsonArray("videos")?.forEach {
        try {
            val v     = it.asJsonObject
            val links = v.optJsonObject("links")
            
            // Prefers the HD link, then HLS, then the plain source href. A video with none of
            // these, or with no thumbnail, is skipped through return@forEach, which moves on to
            // the next element.
            val url = links?.optJsonObject("source")?.optJsonObject("HD")?.optString("href").takeIf { !it.isNullOrEmpty() }
                   ?: links?.optJsonObject("source")?.optJsonObject("HLS")?.optString("href").takeIf { !it.isNullOrEmpty() }
                   ?: links?.optJsonObject("source")?.optString("href").takeIf { !it.isNullOrEmpty() }
                   ?: return@forEach
            
            val thumb = v.optString("thumbnail").takeIf { it.isNotEmpty() } ?: return@forEach
            // id and duration become 0 when missing or non-numeric through optInt, which
            // findHighlight's longest-video fallback then treats as the shortest.
            videos.add(ItemInfo(
                id       = v.optInt("id"),
                headline = v.optString("headline"),
                duration = v.optInt("duration"),
                thumbnail= thumb,
                videoUrl = url,
            ))
        } catch (e: Exception) {}
    }

    EspnGameData(
        team1        = team1,
        team2        = team2,
        statusVerbose = status,
        displayClock = clockFormatted,
        matchDateIso = date,
        period       = period,
        isLive       = isLive,
        isFinished   = isFinished,
        venue        = venue,
        referee      = referee,
        stats        = orderedStats,
        events       = events,
        roster       = lineups,
        videos       = videos,
    )
} catch (e: Exception) { null } }

// ─── Safe JSON accessors ─────────────────────────────────────────────────────

fun JsonObject.optJsonArray(key: String): JsonArray? =
    runCatching { getAsJsonArray(key) }.getOrNull()

/**
 * A missing key, or a value that Gson cannot read as a boolean, gives false; runCatching absorbs
 * whatever asBoolean throws.
 */
fun JsonObject.optBoolean(key: String): Boolean =
    runCatching { get(key)?.asBoolean ?: false }.getOrDefault(false)

/**
 * A missing key or a value that cannot be read as a number gives 0, which parseSummary also uses
 * as the pre-match period.
 */
fun JsonObject.optInt(key: String): Int =
    runCatching { get(key)?.asInt ?: 0 }.getOrDefault(0)

/**
 * getAsJsonObject returns null for a missing key and throws for a value of another type; both
 * cases become null.
 */
fun JsonObject.optJsonObject(key: String): JsonObject? =
    runCatching { getAsJsonObject(key) }.getOrNull()

/**
 * Returns the players whose starter flag equals isStarter, in roster order. A missing starter flag
 * reads as false, so those players land on the bench. An out-of-range index throws to the caller,
 * which in parseSummary sits inside the lineups try.
 */
fun parseRoster(rosters: JsonArray, rosterIndex: Int, isStarter: Boolean): List<EspnPlayer> {
    val rosterObj = rosters[rosterIndex].asJsonObject
    val rosterArr = rosterObj.optJsonArray("roster") ?: return emptyList()
    val players = mutableListOf<EspnPlayer>()
    for (j in 0 until rosterArr.size()) {
        try {
            val player = rosterArr[j].asJsonObject
            if (player.optBoolean("starter") == isStarter) {
                // Entries without an athlete object are left out entirely, not shown with an empty
                // name.
                val aObj = player.optJsonObject("athlete") ?: continue
                val name = aObj.optString("displayName")
                // Uses the jersey on the roster entry, or the athlete's jersey when that is empty.
                val jNum = player.optString("jersey").takeIf { it.isNotEmpty() } ?: aObj.optString("jersey")
                val posObj = player.optJsonObject("position")
                // Uses the position abbreviation, then its display name, then an empty string.
                val pos = posObj?.optString("abbreviation").takeIf { !it.isNullOrEmpty() }
                    ?: player.optJsonObject("position")?.optString("displayName") ?: ""
                players.add(EspnPlayer(name, jNum, pos))
            }
        } catch (e: Exception) {}
    }
    return players
}

/**
 * A missing team object is replaced with an empty one, so every field falls back to "" or null
 * instead of failing. The competitor at idx must still exist, or the call throws to parseSummary's
 * outer catch.
 */
fun parseTeam(competitors: JsonArray, idx: Int): EspnTeam {
    val comp  = competitors[idx].asJsonObject
    val team  = comp.optJsonObject("team") ?: JsonObject()
    val name      = team.optString("displayName").ifEmpty { team.optString("name") }
    val shortName = team.optString("shortDisplayName").ifEmpty { team.optString("abbreviation") }
    // An empty logo becomes null, so TeamInfo and TeamRosterHeader skip the image instead of
    // loading an empty model.
    val logo      = team.optString("logo").ifEmpty { null }
    // Shows "-" while no score is reported.
    val score     = comp.optString("score").ifEmpty { "-" }
    val id        = team.optString("id")
    return EspnTeam(name, shortName, logo, score, id)
}

/**
 * A missing key, a JSON null, an object or an array all give ""; numbers come back as their text
 * form.
 */
fun JsonObject.optString(key: String): String =
    runCatching { get(key)?.asString ?: "" }.getOrDefault("")

/** Returns the most "interesting" video: a summary/highlights headline, else the longest one. */
fun List<ItemInfo>.findHighlight(): ItemInfo? =
    firstOrNull { it.headline.contains("mejor", true) || it.headline.contains("resumen", true) }
        ?: maxByOrNull { it.duration }
