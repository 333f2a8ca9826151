/*
 * DisposableEffect body that connects an ExoPlayer to Compose state. On each run it registers a
 * PlayerEventListener2 built from the player, context, item and all twelve states. It then returns
 * a PlayerDisposeEffect, which Compose invokes when the effect leaves composition or its keys
 * change. The dispose object gets only the player, context, item and states C to H, so it has no
 * access to the boolean, index and track-list states.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamEpisode
import com.zalnovia.xtream.XtreamSeriesInfo

class PlayerDisposableEffect2(
    private val player: ExoPlayer,
    private val stateA: MutableState<Boolean>,
    private val stateB: MutableState<Boolean>,
    private val stateC: State<XtreamEpisode?>,
    private val stateD: State<String>,
    private val context: Context,
    private val item: CatalogItem,
    private val stateE: State<String?>,
    private val stateF: MutableState<XtreamSeriesInfo?>,
    private val stateG: State<String>,
    private val stateH: State<Long>,
    private val stateI: MutableState<Boolean>,
    private val stateJ: MutableState<Int>,
    private val stateK: MutableState<List<Pair<Tracks.Group, Int>>>,
    private val stateL: MutableState<List<Pair<Tracks.Group, Int>>>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Registration happens in the effect body, so it is redone on every re-run, each time with
        // a new listener instance.
        player.addListener(
            PlayerEventListener2(
                player,
                stateA,
                stateB,
                stateC,
                stateD,
                context,
                item,
                stateE,
                stateF,
                stateG,
                stateH,
                stateI,
                stateJ,
                stateK,
                stateL
            )
        )

        return PlayerDisposeEffect(
            player,
            context,
            stateC,
            stateD,
            item,
            stateE,
            stateF,
            stateG,
            stateH
        )
    }
}
