/*
 * Draws one chip of a lazy row for a given index, using the key at that index as its label. The
 * chip is marked selected when that key equals selectedKey. keys and focusRequesters are read at
 * the same index, so both need an entry for every index the row asks for.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Contenido de cada ítem de la fila de chips.
 * Marca el ítem seleccionado y lo actualiza al pulsarlo.
 */
private class StreamItemContent(
    private val keys: ArrayList<String>,
    private val focusRequesters: List<FocusRequester>,
    private val selectedKey: MutableState<String?>,
    private val scope: CoroutineScope,
    private val focusedKey: MutableState<String?>,
    private val listState: LazyListState,
    private val focusOwners: List<FocusRequester>,
    private val bits: Long,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val key = keys[index]
        // remember(key) keeps the same setter across recompositions and builds a new one only when
        // the key at this index changes.
        TvHomeRows.filterChip(
            bits,
            label = key,
            selected = selectedKey.value == key,
            focusRequester = focusRequesters[index],
            onFocus = ListScrollAction(scope, focusedKey, listState, focusOwners, 1),
            onSelect = remember(key) { StateSetter(key, selectedKey, 4) },
        )
    }
}
