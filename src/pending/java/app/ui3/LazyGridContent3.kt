/*
 * Builds lazy grid content from a state-held list of catalog items. LazyGridContent3 adds one grid
 * item per entry, and the mode state1 picks the key, content-type and content helpers. It then
 * appends a trailing item while state9 is true. StateDisposableEffect captures two states plus
 * optional strings and numbers, and returns a StateDisposableEffectResult built from them.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui2.VodSelectHandler
import app.ui2.CatalogLambda
import com.zalnovia.catalog.CatalogItem

class LazyGridContent3(
    private val state2: MutableState<List<CatalogItem>>,
    private val state10: VodSelectHandler,
    private val state3: ComposeAction,
    private val state4: MutableIntState,
    private val state5: MutableIntState,
    private val state6: MutableIntState,
    private val state7: MutableIntState,
    private val state8: MutableIntState,
    private val state9: MutableState<Boolean>,
    private val state1: Int,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(it: LazyGridScope) {
        // The list is read once, so the count and every helper receive the same list instance.
        val itemNum = state2.value
        val length = itemNum.size
        // Only modes 0 and 1 add anything; any other state1 leaves the grid with no items.
        when (state1) {
            0 -> {
                // The arguments are positional for LazyGridScope.items: count, key, span,
                // contentType, then the item content. Passing null for span keeps the default
                // single-cell span.
                it.items(
                    length,
                    itemSelector(itemNum, 28),
                    null,
                    itemSelector(itemNum, 29),
                    CatalogLambda(
                        itemNum,
                        state10,
                        state3,
                        state4,
                        state5,
                        state6,
                        state7,
                        state8,
                        2,
                    ),
                )
                // The extra item goes after all catalog entries, with the default key and span.
                if (state9.value) {
                    it.item { LazyGridItemLambda() }
                }
            }
            // This has the same shape as mode 0 but uses the itemSelector2 helpers, CatalogLambda
            // variant 3 and a different trailing item.
            1 -> {
                it.items(
                    length,
                    itemSelector2(itemNum, 5),
                    null,
                    itemSelector2(itemNum, 6),
                    CatalogLambda(
                        itemNum,
                        state10,
                        state3,
                        state4,
                        state5,
                        state6,
                        state7,
                        state8,
                        3,
                    ),
                )
                if (state9.value) {
                    it.item { LazyGridSecondaryItemLambda() }
                }
            }
        }
    }
}

/**
 * This is the body passed to DisposableEffect. It ignores the scope and passes every captured
 * value through unchanged, in constructor order.
 */
class StateDisposableEffect(
    private val state1: MutableState<*>,
    private val text1: String?,
    private val text2: String?,
    private val text3: String?,
    private val state2: MutableState<*>,
    private val text4: String?,
    private val number1: Int?,
    private val number2: Int?,
    private val number3: Int?,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult =
        StateDisposableEffectResult(state1, text1, text2, text3, state2, text4, number1, number2, number3)
}
