/*
 * Replays a TvHomeRows.HomeScreen call with every captured argument each time Compose invokes it
 * with a Composer. The Int it receives is not used.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.VodSelectHandler
import com.zalnovia.data.ProfileDto

/**
 * Lambda de recomposición de TvHomeRows.HomeScreen con los argumentos capturados.
 */
class ProfileRecomposeLambda(
    private val modifier: Modifier,
    private val index: Int,
    private val selected: Boolean,
    private val stateA: VodSelectHandler,
    private val stateB: VodSelectHandler,
    private val active: Boolean,
    private val onClick: () -> Unit,
    private val profile: ProfileDto,
    private val itemKey: Int,
    private val onItem: (Int) -> Any?,
    private val onDelete: () -> Unit,
    private val onEdit: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Only the first flag word gets bit 0 set before updateChangedFlags. The second is passed
        // in as stored, so a 4 becomes 5 for c but stays 4 for c2.
        val c = updateChangedFlags(changedFlags or 1)
        val c2 = updateChangedFlags(changedFlags2)
        TvHomeRows.HomeScreen(
            modifier, index, selected, stateA, stateB, active, onClick,
            profile, itemKey, onItem, onDelete, onEdit, p1, c, c2
        )
    }
}
