/*
 * Renders a TV sports screen in Compose. DeportesScreenTv loads a DeportesResponse into three
 * remembered state holders, then filters the matches by a time window, sorts them, and lays them
 * out in a four-column grid whose items come from LazyGridContent2. DeportesCard draws one match
 * with its backdrop or a team-name fallback, a status badge based on the same end-time rule, and
 * the kick-off time in the selected time zone. LigaFilterButton is a focusable chip with an
 * optional logo whose colours follow its selected and focused flags. Focus is driven by
 * FocusRequester objects created in the screen and handed down to the grid content.
 */
package app.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.KvStore
import coil.compose.AsyncImage
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.size.Size
import com.zalnovia.data.ApiClient
import com.zalnovia.data.DeportesLigaDto
import com.zalnovia.data.DeportesPartidoDto
import com.zalnovia.data.DeportesResponse
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Read-only property that yields 0 on every access.
 */
val ZeroValue: Int
  get() = 0

/**
 * Colours are exposed as getters, so each read builds the Color from its packed ARGB long; this
 * one paints the full-screen Box behind every state.
 */
private val BackgroundColor: Color
  get() = Color(4279374354L)

/**
 * CardColor fills unfocused cards and chips, while AccentColor marks focus and selection in both
 * composables.
 */
val CardColor: Color
  get() = Color(4280163870L)

val AccentColor: Color
  get() = Color(4293200148L)

/**
 * Shows a loading spinner while loadingState is true, then the error text if errorState holds a
 * message, and otherwise the filtered match grid or an empty message.
 */
@Composable
fun DeportesScreenTv(onBack: ComposeAction, onItemClick: (Int, String?, String?, Long?) -> Unit, opNumber: Int?) {
  val context = LocalContext.current
  // The time zone is read once for the life of the composition from the key "selected_timezone".
  // The device default is both the stored fallback and the null fallback, so the value is never
  // null.
  val timeZoneId = remember {
    KvStore.getString("selected_timezone", TimeZone.getDefault().getID()) ?: TimeZone.getDefault().getID()
  }
  val loadingState = remember { mutableStateOf(true) }
  val errorState = remember { mutableStateOf<String?>(null) }
  val resultState = remember { mutableStateOf<DeportesResponse?>(null) }

  // This handler is always enabled and forwards back to onBack. The dropdown handler registered
  // further down is added later, so while that one is enabled it takes precedence.
  BackHandler(
    onBack = onBack
  )
  // Keyed on Unit, so the load runs once when the screen enters composition and is handed the
  // three state holders it may update.
  LaunchedEffect(Unit) {
    LoadSportsCoroutine(loadingState, errorState, resultState)(this)
  }
  Box(
    modifier = Modifier.fillMaxSize().background(color = BackgroundColor),
    contentAlignment = Alignment.TopStart
  ) {
    if (loadingState.value) {
      CircularProgressIndicator(
        modifier = Modifier.align(alignment = Alignment.Center),
        color = Color(4293200148L)
      )
    } else if (errorState.value != null) {
      Text(
        text = errorState.value!!,
        modifier = Modifier.align(alignment = Alignment.Center),
        color = Color(4293200148L),
        fontSize = 16.sp
      )
    } else {
      val result = resultState.value
      // A null response, or one with no partidos, falls through to the same empty message as an
      // empty visible list.
      if (result != null && !(result.partidos.isEmpty())) {
        // now is in seconds: ApiClient.now() in milliseconds divided by 1000. It is re-read on
        // every recomposition.
        val now = ApiClient.now() / 1000
        Date(1000 * now).toString()
        // Stream ids placed here by the score poll cancel the grace period for that match.
        val finishedIds = remember { mutableStateOf(emptySet<Any>()) }
        val partidos = result.partidos
        // Without an explicit end time a match is assumed to last three hours, plus ten minutes of grace
        val list = partidos.filter { dto ->
          val finAprox = dto.finAprox
          // Example: timestampUnix 1000 with no finAprox gives an end of 11800. The match is
          // disponible until now reaches 11800, then in grace until 12400 unless its streamId is
          // already in finishedIds.
          val longValue = finAprox ?: (dto.timestampUnix + 10800)
          val disponible = now <= longValue
          val enGracia = !disponible && now <= longValue + 600 && !(finishedIds.value.contains(dto.streamId))
          disponible || enGracia
        }
        // Keyed on now, so the first sort key is rebuilt whenever the second value changes.
        // Matches are ordered by it first, then by the timestamp selector.
        val clock = remember(now) { MatchStatusMapper(now, 1) }
        val list1 = list.sortedWith(compareBy(clock, CastSelectorLambda.timestampOrderSelectorAlt as (DeportesPartidoDto) -> Comparable<*>?))
        // The complement of the grace test. A match lands here once now passes end + 600, or as
        // soon as its streamId is in finishedIds.
        val list2 = partidos.filter { dto ->
          val finAprox = dto.finAprox
          val longValue = finAprox ?: (dto.timestampUnix + 10800)
          val showGracia = now <= longValue + 600 && !(finishedIds.value.contains(dto.streamId))
          !showGracia
        }
        // This sorted list becomes the grid content when the "__FINALIZADOS__" entry is selected.
        val list3 = list2.sortedWith(MultiSortComparator(1))
        // The empty message appears when no match is current or in grace, even if finished matches
        // exist in list3.
        if (list1.isEmpty()) {
          Column(
            modifier = Modifier.align(alignment = Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            Text(
              text = "\u26BD",
              fontSize = 48.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
              text = "No hay eventos deportivos hoy",
              color = Color(4288585374L),
              fontSize = 18.sp
            )
          }
        } else {
          // Matches that share an espnLink form a group; a match without one is keyed by its own
          // streamId.
          val grouped = list1.groupBy { dto ->
            dto.espnLink ?: dto.streamId.toString()
          }
          val multi = grouped.filter { entry ->
            entry.value.size > 1
          }
          // Only groups of two or more get numbered. For example, three matches with the same link
          // map their streamIds to 1, 2 and 3 in list1 order, while single matches get no entry.
          val countMap = buildMap {
            val values = multi.values
            for (grupo in values) {
              grupo.forEachIndexed { index, dto ->
                put(dto.streamId, index + 1)
              }
            }
          }
          // Restarts whenever the response object changes, passing the now captured at this
          // composition and the finishedIds holder that the filters read.
          LaunchedEffect(resultState.value) {
            pollScores(resultState, now, finishedIds)
          }
          val leagueList = result.ligas
          // A league from result.ligas is kept only when some visible match carries the same liga
          // name; a null ligas yields an empty list.
          val list4: List<DeportesLigaDto> = leagueList?.filter { liga ->
            val anyMatch = list1.any { it.liga == liga.liga }
            anyMatch
          } ?: emptyList()
          val selectedLeague = remember { mutableStateOf<String?>(null) }
          val dropdownOpen = remember { mutableStateOf(false) }
          val requester = remember { FocusRequester() }
          // The sentinel "__FINALIZADOS__" in selectedLeague switches the grid to finished
          // matches. Null means all current matches, and any other value filters list1 by liga.
          val showFinished = selectedLeague.value == "__FINALIZADOS__"
          val list5 = when {
            showFinished -> list3
            selectedLeague.value == null -> list1
            else -> list1.filter { it.liga == selectedLeague.value }
          }
          val firstRequester = remember { FocusRequester() }
          // One requester per league name, rebuilt when list4 changes. associate keeps the last
          // requester if two leagues share a name.
          val leagueRequesters = remember(list4) {
            list4.associate { it.liga to FocusRequester() }
          }
          val lastRequester = remember { FocusRequester() }
          // Runs once on entry, with opNumber and the first requester.
          LaunchedEffect(Unit) {
            requestDelayedFocus(opNumber, firstRequester)
          }
          // Keyed on the selection, so each league change runs this effect with the dropdown flag
          // holder.
          LaunchedEffect(selectedLeague.value) {
            ResetFlagEffect(dropdownOpen, null).invokeSuspend(Unit)
          }
          // The inner handler is enabled only while dropdownOpen is true, so back then goes to
          // FocusRouting instead of onBack.
          val backEnabled = dropdownOpen.value
          BackHandler(
            enabled = backEnabled,
            onBack = FocusRouting(firstRequester, requester, leagueRequesters, this, dropdownOpen, selectedLeague)
          )
          val gridState = rememberLazyGridState()
          // Keyed on opNumber, so a new value reruns the lookup over the current list5, with the
          // grid state and the last requester.
          LaunchedEffect(opNumber) {
            ScrollToStreamAndFocus(opNumber, list5, gridState, lastRequester)
          }
          // Fixed four columns. The content receives every list, requester and state holder built
          // above, so chips and cards share the same selection and focus objects.
          LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = { LazyGridContent2(
              list5,
              list4,
              list3,
              firstRequester,
              selectedLeague,
              leagueRequesters,
              showFinished,
              requester,
              opNumber,
              timeZoneId,
              countMap,
              lastRequester,
              onItemClick,
              dropdownOpen
            ) }
          )
        }
      } else {
        Column(
          modifier = Modifier.align(alignment = Alignment.Center),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Text(
            text = "\u26BD",
            fontSize = 48.sp
          )
          Spacer(modifier = Modifier.height(12.dp))
          Text(
            text = "No hay eventos deportivos hoy",
            color = Color(4288585374L),
            fontSize = 18.sp
          )
        }
      }
    }
  }
}

/**
 * Draws one match as a 16:9 focusable card with a caption row below it. Focus flips a local flag
 * that scales the column to 1.05 over 120 ms, tints the background and thickens the border; a
 * click forwards the dto to onClick.
 */
@Composable
fun DeportesCard(dto: DeportesPartidoDto, timeZoneId: String, opNumber: Int?, requester: FocusRequester?, onClick: (DeportesPartidoDto) -> Unit, onFocused: ComposeAction) {
  val context = LocalContext.current
  val focused = remember { mutableStateOf(false) }
  val backdrop = dto.backdrop
  // Keyed on the backdrop URL, so a new URL clears an earlier load failure and the image is tried
  // again.
  val backdropFailed = remember(backdrop) { mutableStateOf(false) }
  val scaleState = animateFloatAsState(
    targetValue = if (focused.value) 1.05f else 1.0f,
    animationSpec = tween(120),
    label = "dc"
  )
  Column(
    modifier = Modifier.fillMaxWidth().graphicsLayer(GraphicsLayerLambda(scaleState, 0)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // 1.7777778 is 16/9. The requester is attached only when non-null, so a card without one can
    // still take focus but cannot be targeted by a requester.
    val cardModifier = Modifier.fillMaxWidth().aspectRatio(1.7777778f).clip(RoundedCornerShape(12.dp)).background(color = if (focused.value) AccentColor.copy(alpha = 0.12f) else CardColor).border(width = if (focused.value) 2.5.dp else 1.dp, color = if (focused.value) AccentColor else Color.White.copy(alpha = 0.08f), shape = RoundedCornerShape(12.dp))
      .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
    val cardFocus = cardModifier.onFocusChanged(FocusChangeHandler(onFocused, focused, 0)).focusable().clickable(
        onClick = DtoClickAction(onClick, dto, 1)
      )
    Box(
      modifier = cardFocus,
      contentAlignment = Alignment.TopStart
    ) {
      if (dto.backdrop != null && !(backdropFailed.value)) {
        // Remembered per URL, so recomposition on focus changes does not rebuild the request; the
        // size asks for a 480 by 300 decode.
        val request = remember(backdrop) {
          ImageRequestBuilder(context).apply {
            data(dto.backdrop)
            size(Size(480, 300))
            crossfade(true)
          }.build()
        }
        // onError sets the failure flag, which drops the image and shows the fallback box below on
        // the next recomposition.
        AsyncImage(
          model = request,
          contentDescription = dto.title,
          modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
          onError = { backdropFailed.value = true },
          contentScale = ContentScale.Fit
        )
      }
      // Shown when there is no backdrop or its load failed, with both team names over three lines.
      if (dto.backdrop == null || backdropFailed.value) {
        Box(
          modifier = Modifier.fillMaxSize().background(color = Color(4280953386L), shape = RoundedCornerShape(12.dp)),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = "${dto.equipo1}\nvs\n${dto.equipo2}",
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
          )
        }
      }
    }
    Spacer(modifier = Modifier.height(6.dp))
    // Badge windows use end = finAprox, or start + 10800 when finAprox is null. Example: start
    // 1000 with no finAprox gives end 11800, so FINALIZANDO runs from 11500 to 12400, EN VIVO from
    // 1000 to 11499, and PRONTO when the start is 1 to 3600 seconds away.
    val nowSec = ApiClient.now() / 1000
    val finAprox = dto.finAprox
    val longValue = finAprox ?: (dto.timestampUnix + 10800)
    // isFinishing is tested first and the other two exclude it, so at most one badge shows. A
    // timestampUnix of 0 or less disables all three.
    val isFinishing = dto.timestampUnix > 0L && nowSec >= longValue - 300 && nowSec <= longValue + 600
    val isLive = !isFinishing && dto.timestampUnix > 0L && nowSec >= dto.timestampUnix && nowSec <= longValue
    val isSoon = if (!isLive && !isFinishing && dto.timestampUnix > 0L) {
      val remaining = dto.timestampUnix - nowSec
      remaining in 1.until(3601)
    } else false
    Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start
    ) {
      // An empty liga becomes null, so no empty text takes the weighted slot.
      val liga: String? = dto.liga.ifEmpty { null }
      if (liga != null) {
        Text(
          text = liga,
          modifier = Modifier.weight(1.0f),
          color = Color(4287679225L),
          fontSize = 10.sp,
          fontWeight = FontWeight.Medium,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
      // The OP tag shows only when opNumber is passed, with 3 dp of space on either side.
      if (opNumber != null) {
        Spacer(modifier = Modifier.width(3.dp))
        Box(
          modifier = Modifier.background(color = Color(4280953418L), shape = RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 2.dp),
          contentAlignment = Alignment.TopStart
        ) {
          Text(
            text = "OP$opNumber",
            color = Color(4287679225L),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold
          )
        }
        Spacer(modifier = Modifier.width(3.dp))
      }
      if (isFinishing) {
        val rowModifier = Modifier.padding(horizontal = 4.dp).background(color = Color(4293200148L).copy(alpha = 0.9f), shape = RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 2.dp)
        Row(
          modifier = rowModifier,
          horizontalArrangement = Arrangement.spacedBy(3.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = "FINALIZANDO",
            color = Color.White,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold
          )
        }
      } else if (isLive) {
        // The pulse value is remembered per card, and its job starts once when the live badge
        // enters composition. The value drives the dot's alpha.
        val animatable = remember { Animatable(1.0f) }
        LaunchedEffect(Unit) {
          PulseAnimationJob(animatable)
        }
        val rowModifier = Modifier.padding(horizontal = 4.dp).background(color = Color(4279983648L).copy(alpha = 0.9f), shape = RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 2.dp)
        Row(
          modifier = rowModifier,
          horizontalArrangement = Arrangement.spacedBy(3.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Box(
            modifier = Modifier.size(5.dp).alpha(animatable.value).background(color = Color(4283215696L), shape = CircleShape)
          )
          Text(
            text = "EN VIVO",
            color = Color(4283215696L),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold
          )
        }
      } else if (isSoon) {
        val rowModifier = Modifier.padding(horizontal = 4.dp).background(color = Color(4283054080L).copy(alpha = 0.9f), shape = RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 2.dp)
        Row(
          modifier = rowModifier,
          horizontalArrangement = Arrangement.spacedBy(3.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = "\uD83D\uDD50",
            fontSize = 8.sp
          )
          Text(
            text = "PRONTO",
            color = Color(4294956367L),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold
          )
        }
      }
      // The kick-off time shows only for a positive timestamp. It is converted from seconds to
      // milliseconds and read in the selected zone.
      if (dto.timestampUnix > 0L) {
        Spacer(modifier = Modifier.width(4.dp))
        val timestampUnix = dto.timestampUnix
        val instance = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        instance.setTimeInMillis(timestampUnix * 1000L)
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the label uses 24-hour time
        // with each part padded to two digits; 9 and 5 give "09:05".
        val hour = instance.get(11)
        val minute = instance.get(12)
        val text = "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
        Text(
          text = text,
          color = Color(4288585374L),
          fontSize = 10.sp
        )
      }
    }
  }
}

/**
 * A filter chip whose background is full accent when selected, accent at 20% when only focused,
 * and the card colour otherwise. Border, text colour and weight brighten when focused or selected.
 * Key events go through ArrowKeyFilter, built from allowLeft (default false) and allowRight, and a
 * click dispatches onAction.
 */
@Composable
fun LigaFilterButton(label: String, logo: String?, selected: Boolean, requester: FocusRequester, allowLeft: Boolean = false, allowRight: Boolean, onAction: ComposeAction) {
  val context = LocalContext.current
  val focused = remember { mutableStateOf(false) }
  val scaleState = animateFloatAsState(
    targetValue = if (focused.value) 1.06f else 1.0f,
    animationSpec = tween(100),
    label = "lb"
  )
  val background = when {
    selected -> AccentColor
    focused.value -> AccentColor.copy(alpha = 0.2f)
    else -> CardColor
  }
  val borderColor = if (focused.value || selected) AccentColor else Color.White.copy(alpha = 0.1f)
  // Padding comes last in the chain, so it sits inside the clip, border and click area. The
  // focusRequester lets the screen move focus onto this chip.
  val modifier = Modifier.graphicsLayer(GraphicsLayerLambda(scaleState, 1)).clip(RoundedCornerShape(8.dp))
    .background(color = background).border(width = if (focused.value || selected) 2.dp else 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
    .focusRequester(requester).onFocusChanged { focused.value = it.isFocused }.focusable()
    .onKeyEvent(ArrowKeyFilter(allowLeft, allowRight, false, null)).clickable(
        onClick = ActionDispatcher(0, onAction)
      ).padding(horizontal = 12.dp, vertical = 8.dp)
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(6.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The logo appears only for a non-null URL; it is decoded at 48 by 48 and drawn at 20 dp.
    if (logo != null) {
      val request = ImageRequestBuilder(context).apply {
        data(logo)
        size(Size(48, 48))
        crossfade(true)
      }.build()
      AsyncImage(
        model = request,
        contentDescription = label,
        modifier = Modifier.size(20.dp),
        contentScale = ContentScale.Fit
      )
    }
    Text(
      text = label,
      color = if (focused.value || selected) Color.White else Color(4291611852L),
      fontSize = 11.sp,
      fontWeight = if (focused.value || selected) FontWeight.Bold else FontWeight.Normal,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
  }
}
