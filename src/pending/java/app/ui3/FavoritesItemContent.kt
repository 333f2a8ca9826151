package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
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
    private val queryState: MutableState<String>,
    private val sortState: MutableState<SortOrder>,
    private val context: Context,
    private val tag: String,
    private val firstState: MutableState<List<CatalogItem>>,
    private val secondState: MutableState<List<CatalogItem>>,
    private val scrollIndex: MutableIntState,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        my: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped entirely only when the changed bits report no input change and the
        // composer allows skipping.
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
            // The FAVORITOS tab shows as selected only while the category equals the "__fav__"
            // marker.
            val ui1 = selectedCategory.value == "__fav__"
            // This is rebuilt on every recomposition, unlike the two remembered lambdas below, so
            // it always holds the current context and tag.
            val ui8 = FavoritesTabClickAction(scope, queryState, sortState, selectedCategory, context, tag, firstState, 1)
            // Both lambdas are created once inside this replace group and reused across
            // recompositions. They hold the state objects rather than their values, so they read
            // current values when invoked.
            composer.startReplaceGroup(-1874225957)
            var ui6 = composer.rememberedValue()
            if (ui6 == Composer.Empty) {
                ui6 = NoOpfun2(secondState, 4)
                composer.updateRememberedValue(ui6)
            }
            var ui3 = rememberedValueInNextGroup(composer, -1874223433)
            if (ui3 == Composer.Empty) {
                ui3 = IncrementIntStateAction(scrollIndex, 0)
                composer.updateRememberedValue(ui3)
            }
            composer.endReplaceGroup()
            DecorAdapter(
                "FAVORITOS",
                ui1,
                ui8,
                ui6 as (Any?) -> Unit,
                ui3 as () -> Unit,
                false,
                false,
                false,
                composer,
                27654,
                224,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
