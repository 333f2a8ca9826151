/*
 * Shows a mobile sports listing built with Jetpack Compose: a loading spinner, an error message or
 * an empty message, or else a two-column grid of match cards with a scrolling row of league
 * filters. DeportesScreen holds the response, loading and error state and splits matches into live
 * and finished lists using one end-time rule (approximate end, or start plus 10800 seconds, plus a
 * 600-second grace). It renders each match through DeportesCard and each league chip through
 * LigaFilterButton. DeportesCard recomputes the match status to pick a badge, and the screen
 * reports taps through its callback with the match, the list on screen and the match's index in
 * that list.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.KvStore
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.zalnovia.data.ApiClient
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.DeportesResponse
import java.util.TimeZone

/**
 * Colour constants shared by all three composables below, as the accent, the screen background and
 * the card and chip background.
 */
val primaryColor = Color(0xFFE50914)
val backgroundColor = Color(0xFF121212)
val cardColor = Color(0xFF1E1E1E)
/**
 * The callback receives the tapped match, the list currently displayed (finished, all live, or one
 * league's live matches) and the match's index within that same list.
 */
@Composable
fun DeportesScreen(callback: (DeportesPartidoDto, List<DeportesPartidoDto>, Int) -> Unit) {
    val context = LocalContext.current
    // Read once per composition entry from the "selected_timezone" key, falling back to the device
    // zone; a later change to the stored value is not seen until the screen is composed again from
    // scratch.
    val timezone = remember { KvStore.getString("selected_timezone", TimeZone.getDefault().id) ?: TimeZone.getDefault().id }
    // Each holder is paired with a snapshot of its value; the holders themselves are handed to the
    // loader so it can write into them.
    val onResponse = remember { mutableStateOf<DeportesResponse?>(null) }; val response = onResponse.value
    val onLoading = remember { mutableStateOf(true) }; val loading = onLoading.value
    val onError = remember { mutableStateOf<String?>(null) }; val error = onError.value

    // Keyed on Unit, so the loader is built and run once per time the screen enters composition,
    // with the effect's coroutine scope passed to the returned function.
    LaunchedEffect(Unit) { LoadSportsCoroutine(onLoading, onError, onResponse)(this) }

    Box(
        modifier = Modifier.fillMaxSize().background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Branch order matters: loading wins over an error, and an error wins over the empty
        // check, so a stale response is never drawn while loading.
        when {
            loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = primaryColor
            )
            error != null -> Text(
                text = error,
                color = primaryColor,
                fontSize = 14.sp,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
                textAlign = TextAlign.Center
            )
            response == null || response.partidos.isEmpty() -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("⚽", fontSize = 40.sp)
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "No hay eventos deportivos hoy",
                        color = Color(0xFF9E9E9E),
                        fontSize = 15.sp
                    )
                }
            }
            else -> {
                // Time is captured once per composition in seconds, so the live and finished split
                // below only moves when something triggers a recomposition.
                val currentMs = ApiClient.now()
                val currentS = currentMs / 1000
                // Holds stream ids that passed their end time but are still inside the 600-second
                // grace; membership is what finally moves them out of the live list.
                val justFinished = remember { mutableStateOf<Set<Int>>(emptySet()) }
                val allMatches = response.partidos
                // Still running, or ended less than 10 minutes ago and not yet marked as finished
                val liveMatches = allMatches.filter { match ->
                    val realFin = match.finAprox ?: (match.timestampUnix + 10800)
                    // Example: start 1000 with no finAprox gives realFin 11800; at 12000 the match
                    // stays live until its id lands in justFinished, and after 12400 it is live no
                    // longer.
                    currentS <= realFin || (currentS <= realFin + 600 && match.streamId !in justFinished.value)
                }.sortedWith(
                    compareBy<DeportesPartidoDto>(
                        { if (currentS >= it.timestampUnix) 0 else 1 },
                        { it.timestampUnix }
                    )
                )
                val finishedMatches = allMatches.filter { match ->
                    val realFin = match.finAprox ?: (match.timestampUnix + 10800)
                    // This is the negation of the grace clause only, so a match is finished once
                    // it is past the grace window or is marked in justFinished.
                    !(currentS <= realFin + 600 && match.streamId !in justFinished.value)
                }.sortedByDescending { it.timestampUnix }
                // Reruns whenever a new response object arrives, using the currentS captured in
                // the same composition.
                LaunchedEffect(response) {
                    val newlyJustFinished = allMatches.filter { match ->
                        val realFin = match.finAprox ?: (match.timestampUnix + 10800)
                        val finSel = realFin + 600
                        // The range starts at realFin + 1, so a match at exactly its end second
                        // still counts as running and is not marked.
                        currentS in (realFin + 1)..finSel
                    }.map { it.streamId }.toSet()
                    
                    val currentlyLive = allMatches.filter { match ->
                        val realFin = match.finAprox ?: (match.timestampUnix + 10800)
                        currentS <= realFin
                    }.map { it.streamId }.toSet()
                    
                    // Removing the still-running ids keeps the set to matches strictly past their
                    // end; writing this state recomposes the screen and moves those matches to the
                    // finished list.
                    justFinished.value = newlyJustFinished - currentlyLive
                }
                // Only leagues with at least one live match get a chip; a null ligas list yields
                // no chips rather than an error.
                val activeLigas = response.ligas?.filter { liga ->
                    liveMatches.any { it.liga == liga.liga }
                } ?: emptyList()
                // The saved league is restored only if it is non-null, is not the finished-tab
                // marker and still has a live match; otherwise null, which means all live matches.
                var selectedLiga by remember {
                    val saved = KvStore.getString("deportes_selected_liga", null)
                    val isValid = saved != "__FINALIZADOS__" &&
                        saved != null && liveMatches.any { it.liga == saved }
                    mutableStateOf(if (isValid) saved else null)
                }

                // The "__FINALIZADOS__" marker in selectedLiga selects the finished tab instead of
                // a league.
                val isFinalizadosTab = selectedLiga == "__FINALIZADOS__"
                val baseList = when {
                    isFinalizadosTab -> finishedMatches
                    selectedLiga == null -> liveMatches
                    else -> liveMatches.filter { it.liga == selectedLiga }
                }
                
                // Numbers the options of matches that share the same link (OP1, OP2, ...)
                val opByStream = buildMap {
                    // Matches without espnLink fall back to their own stream id as the key, so
                    // they never group with others.
                    val livePending = liveMatches.groupBy { it.espnLink ?: it.streamId.toString() }
                    // Only groups of two or more get numbers, in live-list order: three live
                    // matches sharing one link become OP1, OP2 and OP3, while a lone match has no
                    // entry and shows no tag.
                    livePending.filter { it.value.size > 1 }.forEach { (_, linkMatches) ->
                        linkMatches.forEachIndexed { index, match ->
                            put(match.streamId, index + 1)
                        }
                    }
                }
                
                // This checks the live list only, so when every match is finished the empty
                // message is shown and the grid holding the finished chip is not built.
                if (liveMatches.isEmpty()) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("⚽", fontSize = 40.sp)
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = "No hay eventos deportivos hoy",
                            color = Color(0xFF9E9E9E),
                            fontSize = 15.sp
                        )
                    }
                } else {
                    LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, 88.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The filter row spans both columns, so it sits above the cards as a
                    // full-width header.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        LazyRow(
                            contentPadding = PaddingValues(2.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Tapping the selected league clears the filter to null; tapping
                            // another league replaces the selection, which also leaves the
                            // finished tab. Either choice is stored through
                            // KvStore.setSelectedLeague.
                            items(activeLigas) { liga ->
                                LigaFilterButton(
                                    title = liga.liga,
                                    logo = liga.ligaUrl,
                                    isSelected = !isFinalizadosTab && selectedLiga == liga.liga,
                                    onSelect = { selectedLiga = if (selectedLiga == liga.liga) null else liga.liga; KvStore.setSelectedLeague(selectedLiga) }
                                )
                            }
                            // The finished chip appears only when there are finished matches to
                            // show.
                            if (finishedMatches.isNotEmpty()) {
                                item {
                                    Text(
                                        text = "✅ FINALIZADOS",
                                        color = if (isFinalizadosTab) primaryColor else Color(0xFF9999AE),
                                        fontSize = 11.sp,
                                        fontWeight = if (isFinalizadosTab) FontWeight.Bold else FontWeight.Normal,
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(8.dp))
                                            .background(if (isFinalizadosTab) Color(0xFF2A2050) else cardColor)
                                            .border(1.dp, if (isFinalizadosTab) Color(0xFF9966CC) else Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                                            .clickable { selectedLiga = if (isFinalizadosTab) null else "__FINALIZADOS__" }
                                            .padding(horizontal = 10.dp, vertical = 6.dp)
                                    )
                                }
                            }
                        }
                    }

                    // The index passed on is the position inside baseList, matching the list
                    // handed to the callback.
                    itemsIndexed(baseList) { index, match ->
                        DeportesCard(
                            dto = match,
                            timezone = timezone,
                            opTag = opByStream[match.streamId],
                            onClick = {
                                callback(it, baseList, index)
                            }
                        )
                    }
                }
            }
            }
        }
    }
}

/**
 * Draws one match as a 16:9 image tile, a row with the league, option tag, status badge and local
 * start time, and a one-line title. Taps on the tile pass the match to onClick. The status is
 * worked out from the start time and the approximate end time.
 */
@Composable
fun DeportesCard(
    dto: DeportesPartidoDto,
    timezone: String,
    opTag: Int?,
    onClick: (DeportesPartidoDto) -> Unit
) {
    // Keyed on the backdrop URL, so a new image address clears any earlier load failure and gets
    // another try.
    val (imageLoadError, onImageLoadError) = remember(dto.backdrop) { mutableStateOf(false) }
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(10.dp))
                .background(cardColor)
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
                .clickable { onClick(dto) }
        ) {
            if (dto.backdrop != null && !imageLoadError) {
                // Requests the image at 480x300 with a crossfade; on failure the flag flips and
                // the text placeholder below replaces it.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(dto.backdrop)
                        .size(Size(480, 300))
                        .crossfade(true)
                        .build(),
                    contentDescription = dto.title,
                    contentScale = ContentScale.Fit,
                    onError = { onImageLoadError(true) },
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))
                )
            }
            
            // Placeholder shown when there is no backdrop or it failed to load, listing the two
            // teams.
            if (dto.backdrop == null || imageLoadError) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF2A2A2A), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "${dto.equipo1}\nvs\n${dto.equipo2}",
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(5.dp))

        val nowMs = ApiClient.now()
        val nowSec = nowMs / 1000
        // Same end-time rule as the screen: finAprox, or start plus 10800 seconds.
        val finAprox = dto.finAprox ?: (dto.timestampUnix + 10800)
        
        // The badges are mutually exclusive, checked in order FINALIZANDO, EN VIVO, PRONTO. With
        // start 1000 and end 11800: now 11600 falls in 11500..12400 and gives FINALIZANDO; now
        // 5000 gives EN VIVO; now 100 is 900 seconds before the start and gives PRONTO. A start of
        // zero or less turns all of them off.
        val isSoloVivo = dto.timestampUnix > 0 && nowSec in (finAprox - 300)..(finAprox + 600)
        val isEnVivo = !isSoloVivo && dto.timestampUnix > 0 && nowSec >= dto.timestampUnix && nowSec <= finAprox
        // PRONTO covers starts from 1 second up to one hour ahead; a start exactly now is not
        // counted because it is already EN VIVO.
        val isProntoSignal = !isEnVivo && !isSoloVivo && dto.timestampUnix > 0 && (dto.timestampUnix - nowSec) in 1..3600

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The league label takes the remaining row width with weight, pushing the tag, badge
            // and time to the right.
            if (dto.liga.isNotEmpty()) {
                Text(
                    text = dto.liga,
                    color = Color(0xFF90CAF9),
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
            }
            if (opTag != null) {
                Spacer(modifier = Modifier.width(3.dp))
                Box(
                    modifier = Modifier
                        .background(Color(0xFF2A2A4A), RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                ) {
                    Text(text = "OP$opTag", color = Color(0xFF90CAF9), fontSize = 7.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.width(3.dp))
            }
            if (isSoloVivo) {
                Box(
                    modifier = Modifier
                        .background(primaryColor.copy(alpha = 0.9f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                ) {
                    Text(text = "FINALIZANDO", color = Color.White, fontSize = 7.sp, fontWeight = FontWeight.Bold)
                }
            } else if (isEnVivo) {
                // The pulse loops between full and 0.2 alpha every 1200 ms; the effect is
                // cancelled when the card stops being EN VIVO and this branch leaves composition.
                val pulseAlpha = remember { Animatable(1f) }
                LaunchedEffect(Unit) {
                    while (true) {
                        pulseAlpha.animateTo(0.2f, animationSpec = tween(600))
                        pulseAlpha.animateTo(1f, animationSpec = tween(600))
                    }
                }
                Row(
                    modifier = Modifier
                        .background(Color(0xFF1B5E20).copy(alpha = 0.9f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .alpha(pulseAlpha.value)
                            .background(Color(0xFF4CAF50), CircleShape)
                    )
                    Text("EN VIVO", color = Color(0xFF4CAF50), fontSize = 7.sp, fontWeight = FontWeight.Bold)
                }
            } else if (isProntoSignal) {
                Row(
                    modifier = Modifier
                        .background(Color(0xFF4A3800).copy(alpha = 0.9f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "🕐", fontSize = 7.sp)
                    Text("PRONTO", color = Color(0xFFFFD54F), fontSize = 7.sp, fontWeight = FontWeight.Bold)
                }
            }
            if (dto.timestampUnix > 0) {
                Spacer(modifier = Modifier.width(4.dp))
                // Java's getTimeZone falls back to GMT for an unknown id, so a bad stored zone
                // still formats a time.
                val tz = java.util.TimeZone.getTimeZone(timezone)
                // timestampUnix is in seconds, so it is scaled to milliseconds for Calendar.
                val cal = java.util.Calendar.getInstance(tz).apply { timeInMillis = dto.timestampUnix * 1000L }
                // Hour and minute are zero-padded into 24-hour HH:mm, for example 9:05 becomes
                // "09:05".
                val sdf = cal.get(java.util.Calendar.HOUR_OF_DAY).toString().padStart(2, '0') + ":" +
                    cal.get(java.util.Calendar.MINUTE).toString().padStart(2, '0')
                Text(
                    text = sdf,
                    color = Color(0xFF9E9E9E),
                    fontSize = 9.sp
                )
            }
        }

        Text(
            text = dto.title,
            color = Color(0xFFE0E0E0),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 1.dp)
        )
    }
}

/**
 * One league chip showing an optional logo and the name; when selected it fills and borders with
 * the accent colour and bolds the text, and taps go straight to onSelect.
 */
@Composable
fun LigaFilterButton(
    title: String,
    logo: String?,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) primaryColor else cardColor)
            .border(1.dp, if (isSelected) primaryColor else Color.White.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
            .clickable { onSelect() }
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // The logo is requested at 40x40 and drawn at 16 dp; without a logo URL the chip shows
        // only the name.
        if (logo != null) {
            val context = LocalContext.current
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(logo)
                    .size(Size(40, 40))
                    .crossfade(true)
                    .build(),
                contentDescription = title,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(
            text = title,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
