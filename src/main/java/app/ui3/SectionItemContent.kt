package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.callbacks.ItemSelectCallback
import app.ui2.ResetStateAction
import app.ui2.VodSelectHandler

@Suppress("UNCHECKED_CAST")
internal class SectionItemContent(
    private val first: Any?,

    private val second: Any?,

    private val third: Any?,

    private val source: State<*>,

    private val variant: Int
) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val selectedCategory = source as MutableState<String?>
                // A null selection means every category is selected.
                val allSelected = selectedCategory.value == null
                // True only when both the second and the third lists are empty.
                val nothingLoaded = (second as List<*>).isEmpty() && (third as List<*>).isEmpty()
                // remember has no keys, so the action is built once and keeps the first
                // selectedCategory it received.
                val onClick = remember { ResetStateAction(selectedCategory as MutableState<Any?>, 3) }
                LigaFilterButton("TODOS", null, allSelected, first as FocusRequester, true, nothingLoaded, onClick)
            }

            else -> {
                // In this variant, source must hold a List.
                val items = source.value as List<*>
                val firstHandler = first as VodSelectHandler
                val secondHandler = second as VodSelectHandler
                // Keyed on both handlers, so the callback is rebuilt when either one changes.
                val onSelect = remember(firstHandler, secondHandler) { ItemSelectCallback(5, firstHandler, secondHandler) }
                RecommendationsList(items, onSelect, third as () -> Unit)
            }
        }
    }
}
