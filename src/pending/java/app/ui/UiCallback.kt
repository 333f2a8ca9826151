/*
 * Single-argument callback whose kind chooses the action, while its two stored values, arg1 and
 * arg2, supply the targets. The kinds cover error handling on a Throwable, saving edited profiles,
 * orientation changes, filling lazy lists, opening watched movies or series, hiding the keyboard,
 * PIN entry, creating a video player view, programme selection and cancellation cleanup. Every
 * kind returns Unit except kind 8, which returns the new PlayerView so that callers building views
 * can use the result directly.
 */
package app.ui

import C2.f_2
import app.ui2.KvStore
import R1.CatalogItemCallback
import R1.StateSetter
import S1.ComposableLambdaStore
import S1.EspnGameData
import S1.EspnRosterInfo
import S1.LazyItemsContentLambda
import S1.LeagueListLambda
import S1.StatsPanelItem2
import S1.StatsTableItemContent
import android.app.Activity
import android.content.Context
import android.os.CancellationSignal
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.gson.Gson
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.WatchStateDto
import kotlin.jvm.internal.Lambda

class UiCallback(
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    public override fun invoke(value: Any?): Any? {
        val a = arg1
        val b = arg2
        val unitValue = Unit

        when (kind) {
            0 -> {
                // Requires a Throwable, otherwise ClassCastException; the Throwable itself is not
                // used, and owner.e receives arg2 instead.
                value as Throwable
                val owner = a as f_2
                owner.e(b)
                return unitValue
            }
            1 -> {
                val updatedValue = value as ProfileDto
                @Suppress("UNCHECKED_CAST")
                val profileValue = b as MutableState<ProfileDto?>
                profileValue.value = updatedValue

                @Suppress("UNCHECKED_CAST")
                val profiles = a as SnapshotStateList<ProfileDto>
                // Profiles match by id; when no profile has that id, only the state is updated and
                // nothing is written to the store.
                val index = profiles.indexOfFirst { p -> p.id == updatedValue.id }
                if (index != -1) {
                    profiles[index] = updatedValue
                    // We need to save the updated profiles to MMKV so it persists
                    val newList = ArrayList(profiles)
                    val storedJson = Gson().toJson(newList)
                    if (storedJson != null) {
                        KvStore.store.encode("profiles_cache_json", storedJson)
                    } else {
                        KvStore.store.remove("profiles_cache_json")
                    }
                }
                return unitValue
            }
            2 -> {
                val isLandscape = value as Boolean
                @Suppress("UNCHECKED_CAST")
                val isLandscapeState = b as MutableState<Boolean>
                // The state is written before the activity checks, so it changes even when the
                // context is not an Activity or has no window; the rest matches CallbackWrapper
                // kind 2.
                isLandscapeState.value = isLandscape

                val context = a as Context
                val activity = context as? Activity
                val window = activity?.window

                if (activity != null && window != null) {
                    val insetsController = androidx.core.view.B_2(window.decorView)
                    val sdkInt = android.os.Build.VERSION.SDK_INT
                    val controller: r0.a_2 = when {
                        sdkInt >= 30 -> {
                            androidx.core.view.H0_2(window, insetsController, 1)
                        }
                        sdkInt >= 26 -> {
                            androidx.core.view.I0_2(window, insetsController, 0)
                        }
                        else -> {
                            androidx.core.view.H0_2(window, insetsController, 0)
                        }
                    }

                    if (isLandscape) {
                        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        controller.p()
                        controller.z()
                    } else {
                        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        controller.A()
                    }
                }
                return unitValue
            }
            3 -> {
                val selectedGame = b as EspnGameData
                val roster = a as EspnRosterInfo
                val scope = value as LazyListScope

                // Item order here is the on-screen order: team1 header, team1 starters, optional
                // team1 bench with its heading, the ComposableLambdaStore.c item, team2 header,
                // team2 starters, optional team2 bench.
                scope.item(
                    content = composableLambdaInstance(
                        -1892200659,
                        true,
                        StatsPanelItem2(roster, selectedGame)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )

                val startersName = roster.team1Starters
                // Each list gets its own LeagueListLambda kind and LazyItemsContentLambda kind:
                // team1 starters use 6 and 2, team1 bench 7 and 3, team2 starters 4 and 0, team2
                // bench 5 and 1.
                scope.items(
                    count = startersName.size,
                    key = null,
                    contentType = LeagueListLambda(startersName, 6),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemsContentLambda(startersName, 2)
                    ) as (@Composable LazyItemScope.(Int) -> Unit)
                )
                // An empty bench skips both its heading item and its list.
                if (roster.team1Bench.isNotEmpty()) {
                    scope.item(content = ComposableLambdaStore.b)
                    val benchName = roster.team1Bench
                    scope.items(
                        count = benchName.size,
                        key = null,
                        contentType = LeagueListLambda(benchName, 7),
                        itemContent = composableLambdaInstance(
                            -632812321,
                            true,
                            LazyItemsContentLambda(benchName, 3)
                        ) as (@Composable LazyItemScope.(Int) -> Unit)
                    )
                }

                scope.item(content = ComposableLambdaStore.c)

                scope.item(
                    content = composableLambdaInstance(
                        904065269,
                        true,
                        StatsTableItemContent(roster, selectedGame)
                    ) as (@Composable LazyItemScope.() -> Unit)
                )

                val startersName2 = roster.team2Starters
                scope.items(
                    count = startersName2.size,
                    key = null,
                    contentType = LeagueListLambda(startersName2, 4),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemsContentLambda(startersName2, 0)
                    ) as (@Composable LazyItemScope.(Int) -> Unit)
                )
                if (roster.team2Bench.isNotEmpty()) {
                    scope.item(content = ComposableLambdaStore.d)
                    val benchName2 = roster.team2Bench
                    scope.items(
                        count = benchName2.size,
                        key = null,
                        contentType = LeagueListLambda(benchName2, 5),
                        itemContent = composableLambdaInstance(
                            -632812321,
                            true,
                            LazyItemsContentLambda(benchName2, 1)
                        ) as (@Composable LazyItemScope.(Int) -> Unit)
                    )
                }
                return unitValue
            }
            4 -> {
                val scope = value as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val appLogos = a as ArrayList<String>
                @Suppress("UNCHECKED_CAST")
                val selectedAppLogo = b as MutableState<String?>
                // Emits one lazy item per logo, and each item's StateSetter of kind 2 gets the
                // logo list and the selected-logo state.
                scope.items(
                    count = appLogos.size,
                    itemContent = composableLambdaInstance(
                        -623469855,
                        true,
                        StateSetter(2, appLogos, selectedAppLogo)
                    ) as (@Composable LazyItemScope.(Int) -> Unit)
                )
                return unitValue
            }
            5 -> {
                val item = value as WatchStateDto
                if (item.contentType == "movie") {
                    // The elvis picks the first non-null string before parsing, so a stream_id of
                    // "abc" yields 0 instead of falling back to contentId; contentId is used only
                    // when stream_id is null.
                    val idInt = (item.stream_id ?: item.contentId)?.toIntOrNull() ?: 0
                    // A missing title or image becomes an empty string; rating and positionMs are
                    // passed as they are.
                    val movieItem = CatalogItem(
                        idInt,
                        item.title ?: "",
                        null,
                        null,
                        null,
                        item.imageUrl ?: "",
                        item.rating,
                        item.positionMs
                    )
                    val onMovieClick = a as CatalogItemCallback
                    onMovieClick(movieItem)
                } else if (item.contentType == "episode") {
                    // The series id is resolved the same way, from series_id, then parentId, then
                    // 0, and the title goes through t2.k_2.x0 with the " - " separator.
                    val seriesIdInt = (item.series_id ?: item.parentId)?.toIntOrNull() ?: 0
                    val seriesItem = CatalogItem(
                        seriesIdInt,
                        item.title?.let { t2.k_2.x0(it, " - ") } ?: "",
                        null,
                        null,
                        null,
                        item.imageUrl ?: ""
                    )
                    // Movies go to arg1 and episodes to arg2; any other contentType, including
                    // null, does nothing.
                    val onSerieClick = b as CatalogItemCallback
                    onSerieClick(seriesItem)
                }
                return unitValue
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val showKeyboard = b as MutableState<Boolean>
                showKeyboard.value = false
                // The state is cleared even when no keyboard controller is available; the passed
                // value is ignored.
                val keyboardController = a as androidx.compose.ui.platform.SoftwareKeyboardController?
                keyboardController?.hide()
                return unitValue
            }
            7 -> {
                val newPin = value as String
                // Input longer than 4 characters is dropped without being forwarded; "123" only
                // updates the value, while "1234" updates it and then calls onDone with the same
                // string.
                if (newPin.length <= 4) {
                    @Suppress("UNCHECKED_CAST")
                    val onValueChange = a as (String) -> Unit
                    onValueChange(newPin)
                    if (newPin.length == 4) {
                        @Suppress("UNCHECKED_CAST")
                        val onDone = b as (String) -> Unit
                        onDone(newPin)
                    }
                }
                return unitValue
            }
            8 -> {
                val ctx = value as Context
                val player = a as androidx.media3.exoplayer.ExoPlayer
                @Suppress("UNCHECKED_CAST")
                val videoRef = b as java.util.concurrent.atomic.AtomicReference<androidx.media3.ui.PlayerView?>

                // The view shows the given player without on-screen controls, fits the video
                // inside its bounds while keeping the aspect ratio, and does not keep the last
                // frame when the player is reset.
                val view = androidx.media3.ui.PlayerView(ctx).apply {
                    this.player = player
                    useController = false
                    setKeepContentOnPlayerReset(false)
                    resizeMode = androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
                }

                // Storing the view in the shared AtomicReference lets other code reach the same
                // PlayerView after this factory returns.
                videoRef.set(view)

                return view
            }
            9 -> {
                val description = value as String
                @Suppress("UNCHECKED_CAST")
                val selectedProgramme = a as MutableState<String?>
                selectedProgramme.value = description

                val selectedProgrammeTimestamp = b as MutableIntState
                // Incrementing the counter changes state on every selection, even when the same
                // description is chosen twice and the string state stays equal.
                selectedProgrammeTimestamp.intValue += 1

                return unitValue
            }
            10 -> {
                value as Throwable
                val signal = a as CancellationSignal
                // The CancellationSignal is cancelled first, and then u2.D_2 is cancelled with a
                // null cause.
                signal.cancel()
                (b as u2.D_2).cancel(null)

                return unitValue
            }
            else -> {
                value as Throwable
                val handler = a as v2.d_2
                val owner = b as Runnable
                // Removes the Runnable held in arg2 from the pending callbacks of handler.c; the
                // Throwable is only type-checked.
                handler.c.removeCallbacks(owner)
                return unitValue
            }
        }
    }
}
