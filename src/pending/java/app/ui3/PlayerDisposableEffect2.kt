package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem

class PlayerDisposableEffect2(
    private val player: ExoPlayer,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val stateC: State<Any?>,
    private val stateD: State<Any?>,
    private val context: Context,
    private val item: CatalogItem,
    private val stateE: State<Any?>,
    private val stateF: MutableState<Any?>,
    private val stateG: State<Any?>,
    private val stateH: State<Any?>,
    private val stateI: MutableState<Any?>,
    private val stateJ: MutableState<Any?>,
    private val stateK: MutableState<Any?>,
    private val stateL: MutableState<Any?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        player.addListener(
            PlayerEventListener2(
                player = player,
                stateA = stateA,
                stateB = stateB,
                stateC = stateC,
                stateD = stateD,
                context = context,
                item = item,
                stateE = stateE,
                stateF = stateF,
                stateG = stateG,
                stateH = stateH,
                stateI = stateI,
                stateJ = stateJ,
                stateK = stateK,
                stateL = stateL
            )
        )

        return PlayerDisposeEffect(
            player = player,
            context = context,
            stateC = stateC,
            stateD = stateD,
            item = item,
            stateE = stateE,
            stateF = stateF,
            stateG = stateG,
            stateH = stateH
        )
    }
}
