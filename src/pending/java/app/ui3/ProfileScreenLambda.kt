package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.ui2.NavigationResetAction
import app.ui2.ResetFilterAction
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto

// The same state slots hold different value types depending on kind, so they are stored untyped.
@Suppress("UNCHECKED_CAST")
internal class ProfileScreenLambda private constructor(
    private val kind: Int,
    private val profileState: MutableState<Any?>,
    private val autoplayState: MutableState<Any?>,
    private val showState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val titleState: MutableState<Any?>,
    private val modeOrPlayer: Any,
    private val extraState: Any,
) {
    /**
     * Kind 0: modeOrPlayer holds the AppMode and extraState the String callback given to the PIN
     * dialog callbacks.
     */
    constructor(
        mode: AppMode,
        callback: (String) -> Unit,
        profileState: MutableState<ProfileDto?>,
        autoplayState: MutableState<Boolean>,
        showState: MutableState<Boolean>,
        selectedState: MutableState<ProfileDto?>,
        titleState: MutableState<String>,
    ) : this(
        0,
        profileState as MutableState<Any?>,
        autoplayState as MutableState<Any?>,
        showState as MutableState<Any?>,
        selectedState as MutableState<Any?>,
        titleState as MutableState<Any?>,
        mode,
        callback,
    )

    /**
     * Kind 1: modeOrPlayer is the ExoPlayer and extraState the pendingPinState flag, which is
     * cleared on play.
     */
    constructor(
        player: ExoPlayer,
        profileState: MutableState<String?>,
        autoplayState: MutableState<String?>,
        showState: MutableState<Boolean>,
        selectedState: MutableState<Boolean>,
        titleState: MutableState<String?>,
        pendingPinState: MutableState<Boolean>,
    ) : this(
        1,
        profileState as MutableState<Any?>,
        autoplayState as MutableState<Any?>,
        showState as MutableState<Any?>,
        selectedState as MutableState<Any?>,
        titleState as MutableState<Any?>,
        player,
        pendingPinState,
    )

    /**
     * Kind 2: modeOrPlayer is the AppMode state and extraState the retry counter passed to the
     * row's increment action.
     */
    constructor(
        profileState: MutableState<String>,
        autoplayState: MutableState<Boolean>,
        showState: MutableState<Boolean>,
        selectedState: MutableState<String?>,
        titleState: MutableState<String>,
        modeState: MutableState<AppMode>,
        retryCountState: MutableIntState,
    ) : this(
        2,
        profileState as MutableState<Any?>,
        autoplayState as MutableState<Any?>,
        showState as MutableState<Any?>,
        selectedState as MutableState<Any?>,
        titleState as MutableState<Any?>,
        modeState,
        retryCountState,
    )

    @Composable
    operator fun invoke(receiver: Any, item: Any, index: Any) {
        // Any kind other than 0 or 1 takes the list branch; arguments of the wrong type throw
        // ClassCastException at these casts.
        when (kind) {
            0 -> AnimatedContent(receiver as AnimatedVisibilityScope)
            1 -> onPlay(receiver as String, item as String, index as Boolean)
            else -> LazyContent(receiver as LazyItemScope)
        }
    }

    @Composable
    private fun AnimatedContent(visibilityScope: AnimatedVisibilityScope) {
        // Nothing is drawn while no profile is set.
        val profile = profileState.value as ProfileDto? ?: return
        val mode = modeOrPlayer as AppMode
        @Suppress("UNCHECKED_CAST")
        val callback = extraState as (String) -> Unit
        if (mode == AppMode.TV) {
            // Keyed on callback, so a new callback yields a new ProfilePinCallback; the keyless
            // remember blocks keep their first instance at this point in composition.
            TvPinComposables.ProfilePinDialog(profile, autoplayState.value as Boolean, remember(callback) {
                ProfilePinCallback(callback, 0)
            }, remember {
                NavigationResetAction(showState, selectedState, 8)
            })
        } else {
            // The second argument is true when a profile is already selected, and the title and
            // autoplay slots are read as String and Boolean here.
            ProfilePickerComponentsKt.showPinDialog(profile, selectedState.value != null, titleState.value as String, autoplayState.value as Boolean, remember {
                StateSetterLambda2(titleState, 17)
            }, remember(callback) {
                ProfilePinCallback(callback, 1)
            }, remember {
                NavigationResetAction(showState, selectedState, 9)
            })
        }
    }

    private fun onPlay(videoId: String, channelTitle: String, profile: Boolean) {
        val lang = VivoScreenKt.initialIndex
        // Autoplay takes the profile string only when the third argument is true; otherwise it is
        // cleared to null.
        autoplayState.value = if (profile) profileState.value as String? else null
        showState.value = true
        selectedState.value = true
        titleState.value = null
        @Suppress("UNCHECKED_CAST")
        (extraState as MutableState<Boolean>).value = false
        val player = modeOrPlayer as ExoPlayer
        // The previous media is stopped before the new URI replaces it, and the new item is then
        // prepared and started.
        player.stop()
        player.setMediaItem(MediaItem.fromUri(videoId))
        player.prepare()
        player.play()
    }

    @Composable
    private fun LazyContent(listScope: LazyItemScope) {
        val region = VivoScreenTvKt.noFlags
        // The row counts as selected when profileState holds the sentinel "__all__".
        VivoScreenTvKt.TvLiveCategoryItem("\uD83D\uDCCB TODOS", profileState.value as String? == "__all__", remember {
            ResetFilterAction(autoplayState, showState, profileState, selectedState, titleState, 2)
        }, remember {
            StateSetterLambda(modeOrPlayer as MutableState<AppMode>, 5)
        }, remember {
            IncrementIntStateAction(extraState as MutableIntState, 1)
        })
    }
}
