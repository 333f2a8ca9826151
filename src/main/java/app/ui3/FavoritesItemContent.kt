/*
 * Lazy-list item body that draws the favourites category entry. It shows the entry as selected
 * when selectedCategory holds "__fav__" and builds a fresh click action from the shared search,
 * sort and category state. Two callbacks are kept across recompositions in a replace group before
 * everything goes to TvLiveCategoryItem. The changed bits decide whether the body is skipped, and
 * trace events bracket it while tracing is on.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

class FavoritesItemContent(
    private val selectedCategory: MutableState<String?>,
    private val scope: CoroutineScope,
    private val queryState: MutableState<Boolean>,
    private val sortState: MutableState<String>,
    private val context: Context,
    private val tag: String,
    private val firstState: MutableState<List<CatalogItem>>,
    private val secondState: MutableState<FocusRequester?>,
    private val scrollIndex: MutableState<Int>,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        my: LazyItemScope,
        composer: Composer = currentComposer,
        changed: Int = 0,
    ) {
        // The body is skipped only when bit 4 is set and bits 0 and 6 are clear while the composer
        // is skipping. For example, changed = 16 gives 16 and 0x51 = 16, which may skip, while
        // changed = 17 gives 17 and always recomposes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -972144462,
                    changed,
                    -1,
                    "com.zalnovia.ui.VivoScreenTV.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VivoScreenTV.kt:1101)",
                )
            }
            val ui1 = selectedCategory.value == "__fav__"
            // This action is rebuilt on every composition, unlike the two remembered callbacks
            // below.
            val ui8 = FavoritesTabClickAction(scope, queryState, sortState, selectedCategory, context, tag, firstState, 1)
            composer.startReplaceGroup(-1874225957)
            // On the first composition the slot holds Composer.Empty. The setter for secondState
            // is then created once and stored, and later compositions reuse that instance.
            var ui6 = composer.rememberedValue()
            if (ui6 == Composer.Empty) {
                ui6 = StateSetterLambda(secondState as MutableState<Any?>, 4)
                composer.updateRememberedValue(ui6)
            }
            // The second slot is read under its own key and filled the same way with a
            // FlagResetAction over scrollIndex.
            var ui3 = rememberedValueInNextGroup(composer, -1874223433)
            if (ui3 == Composer.Empty) {
                ui3 = FlagResetAction(scrollIndex, 1)
                composer.updateRememberedValue(ui3)
            }
            // The replace group must be closed before the item is emitted so the composer's group
            // nesting stays balanced.
            composer.endReplaceGroup()
            TvLiveCategoryItem(
                "FAVORITOS",
                ui1,
                ui8,
                ui6 as (Any?) -> Unit,
                ui3 as () -> Unit,
                false,
                false,
                false,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
