/*
 * Click action that stores the chosen league's name in the shared selection state. Kind 0 also
 * saves the name through KvStore; any other kind only updates the state.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import com.zalnovia.data.DeportesLigaDto

internal class LigaSelectAction(private val dto: DeportesLigaDto, private val selectedLiga: MutableState<String?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { selectedLiga.value = dto.liga; KvStore.setSelectedLeague(dto.liga) }
            else -> { selectedLiga.value = dto.liga }
        }
    }
}
