/*
 * Packs many small UI callbacks into one no-argument function object. An integer kind picks the
 * action, and three untyped slots carry its inputs. The primary constructor or one of three typed
 * secondary constructors fills the slots in the order invoke expects. Invoke then casts each slot
 * back to its type and runs the matching branch. Some branches only write Compose state or launch
 * a coroutine in the given scope and return at once, so their effects show up later.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.core.view.SoftwareKeyboardControllerCompat as B_2
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.ExoPlayer
import app.ui3.HomeTab as CatalogEntry
import app.ui3.HomeSection as HomePage
import app.ui3.RefreshCatalog
import com.zalnovia.CastSessionService
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.WatchStateDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The type of arg0 to arg2 depends entirely on kind. A slot holding the wrong type for its kind
 * throws a ClassCastException when invoked, not when constructed.
 */
class UiActionLambda(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?
) : () -> Unit {
    /**
     * Builds the fullscreen toggle (kind 5). The counter goes to arg0 and the context to arg1,
     * unlike the parameter order.
     */
    constructor(context: Context, isFullscreen: MutableState<Boolean>, fullscreenCounter: MutableState<Int>) : this(
        kind = 5,
        arg0 = fullscreenCounter,
        arg1 = context,
        arg2 = isFullscreen
    )

    /**
     * Builds the stop-casting action (kind 7), with the player in arg0, the context in arg1 and
     * the flag in arg2.
     */
    constructor(context: Context, player: ExoPlayer, isCasting: MutableState<Boolean>) : this(
        kind = 7,
        arg0 = player,
        arg1 = context,
        arg2 = isCasting
    )

    /**
     * Builds the click wrapper (kind 3). The counter goes to arg1 and the click time to arg2,
     * swapped from the parameter order.
     */
    constructor(clickAction: () -> Unit, lastClickTime: MutableState<Long>, playButtonCounter: MutableIntState) : this(
        kind = 3,
        arg0 = clickAction,
        arg1 = playButtonCounter,
        arg2 = lastClickTime
    )

    override fun invoke(): Unit {
        // Kinds 0 to 7 each have their own branch. Any other value falls to the last branch, which
        // refreshes the catalog for a profile.
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") run {
                val scope = arg0 as CoroutineScope
                val context = arg1 as Context
                val refreshCounter = arg2 as MutableState<Int>
                // This only starts the coroutine. Invoke returns before the credentials are loaded
                // and the counter is bumped.
                scope.launch {
                    loadCredentials(context, refreshCounter)
                }
                return
            }
            1 -> @Suppress("UNCHECKED_CAST") run {
                val currentEntry = arg0 as CatalogEntry
                val onSelectEntry = arg1 as (CatalogEntry) -> Unit
                val homePage = arg2 as MutableState<HomePage>
                // Works in two steps. From any other page it first returns to MAIN. Only when
                // already on MAIN does it select RECOMMENDATIONS, and if that entry is already
                // current, nothing happens.
                if (homePage.value != HomePage.MAIN) {
                    homePage.value = HomePage.MAIN
                } else if (currentEntry != CatalogEntry.RECOMMENDATIONS) {
                    onSelectEntry.invoke(CatalogEntry.RECOMMENDATIONS)
                }
                return
            }
            2 -> @Suppress("UNCHECKED_CAST") run {
                val dto = arg0 as WatchStateDto
                val onOpenMovie = arg1 as (CatalogItem) -> Unit
                val onOpenSeries = arg2 as (CatalogItem) -> Unit
                // Only the content types "movie" and "episode" open anything. Any other value
                // leaves both callbacks uncalled.
                if (dto.contentType == "movie") {
                    // The id falls back to contentId when stream_id is null. A null or non-numeric
                    // id such as "abc" becomes 0.
                    val streamId = dto.stream_id ?: dto.contentId
                    val item = CatalogItem(
                        streamId?.toIntOrNull() ?: 0,
                        dto.title.orEmpty(),
                        null,
                        null,
                        null,
                        dto.imageUrl.orEmpty(),
                        dto.rating,
                        dto.positionMs
                    )
                    onOpenMovie.invoke(item)
                } else if (dto.contentType == "episode") {
                    // Falls back to parentId when series_id is null, and to 0 if it does not
                    // parse. The title "Show - Episode 3" gives "Show". A title without " - " is
                    // kept whole, and a null title gives an empty name.
                    val seriesId = dto.series_id ?: dto.parentId
                    // The series name is the part of the episode title before " - "
                    val item = CatalogItem(
                        seriesId?.toIntOrNull() ?: 0,
                        dto.title?.substringBefore(" - ") ?: "",
                        null,
                        null,
                        null,
                        dto.imageUrl.orEmpty()
                    )
                    onOpenSeries.invoke(item)
                }
                return
            }
            3 -> @Suppress("UNCHECKED_CAST") run {
                val clickAction = arg0 as () -> Unit
                val playButtonCounter = arg1 as MutableIntState
                val lastClickTime = arg2 as MutableState<Long>
                // Stores a time 80 ms ahead of now, for example 1080 when the clock reads 1000.
                lastClickTime.value = System.currentTimeMillis() + 80
                // The counter is reset to 0 before clickAction runs, so the action sees it at 0.
                playButtonCounter.intValue = 0
                clickAction.invoke()
                return
            }
            4 -> @Suppress("UNCHECKED_CAST") run {
                val vodFocusRequester = arg0 as FocusRequester
                val liveFocusRequester = arg1 as FocusRequester
                val activeSection = arg2 as State<String?>
                // requestFocus throws when the requester is not attached to a node. runCatching
                // discards that and any other error, so a failed focus request is ignored.
                runCatching {
                    // Only "movie" picks the VOD requester. Any other value, including null, goes
                    // to the live requester.
                    if (activeSection.value == "movie") {
                        vodFocusRequester.requestFocus()
                    } else {
                        liveFocusRequester.requestFocus()
                    }
                }
                return
            }
            5 -> @Suppress("UNCHECKED_CAST") run {
                val fullscreenCounter = arg0 as MutableState<Int>
                val context = arg1 as Context
                val isFullscreen = arg2 as MutableState<Boolean>
                // Does nothing when the context is not an Activity, so orientation, bars and state
                // stay unchanged.
                val window = (context as? Activity)?.window ?: return
                val decorHelper = B_2(window.decorView)
                val sdkInt = Build.VERSION.SDK_INT
                val insetsController = if (sdkInt >= 30) {
                    WindowInsetsControllerCompat(window, window.decorView)
                } else if (sdkInt >= 26) {
                    WindowInsetsControllerCompat(window, window.decorView)
                } else {
                    WindowInsetsControllerCompat(window, window.decorView)
                }
                // Toggles on the current value. Entering fullscreen locks the screen to sensor
                // landscape and hides the system bars, which a swipe shows briefly. Leaving sets
                // portrait and shows the bars again.
                if (!isFullscreen.value) {
                    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                    insetsController.hide(WindowInsetsCompat.Type.systemBars())
                    isFullscreen.value = true
                    // Only entering fullscreen bumps the counter, so it counts entries into
                    // fullscreen, not toggles.
                    fullscreenCounter.value++
                } else {
                    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    insetsController.show(WindowInsetsCompat.Type.systemBars())
                    isFullscreen.value = false
                }
                return
            }
            6 -> @Suppress("UNCHECKED_CAST") run {
                val key = arg0 as String
                val onBackspace = arg1 as () -> Unit
                val onKey = arg2 as (String) -> Unit
                // A key equal to this escape sequence goes to onBackspace. Every other key string
                // is passed to onKey unchanged.
                if (key == "\u232b") {
                    onBackspace.invoke()
                } else {
                    onKey.invoke(key)
                }
                return
            }
            7 -> @Suppress("UNCHECKED_CAST") run {
                val player = arg0 as ExoPlayer
                val context = arg1 as Context
                val isCasting = arg2 as MutableState<Boolean>
                // The flag is cleared before the stop request is sent and before local playback
                // resumes.
                isCasting.value = false
                // Stop the cast session and resume local playback
                val intent = Intent(context, CastSessionService::class.java)
                intent.action = "com.zalnovia.cast.STOP"
                // startService only delivers the STOP action and returns. play() then resumes the
                // local player at once, without waiting for the cast session to end.
                context.startService(intent)
                player.play()
                return
            }
            else -> run {
                val scope = arg0 as CoroutineScope
                val context = arg1 as Context
                val profile = arg2 as ProfileDto
                // RefreshCatalog runs in the launched coroutine, so invoke returns before the
                // refresh starts.
                scope.launch {
                    RefreshCatalog(context, profile)
                }
                return
            }
        }
    }
}
