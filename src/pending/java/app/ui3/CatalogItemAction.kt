/*
 * A zero-argument action that launches a coroutine in the stored scope to act on a catalog item.
 * The suspend function it calls is chosen by the integer selector state1.
 */
package app.ui3

import android.content.Context
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public final class CatalogItemAction(
    private val state2: CoroutineScope,
    private val state3: String,
    private val state4: Context,
    private val state5: CatalogItem,
    private val state1: Int,
) : Function0<Unit> {
    public override fun invoke() {
        // A state1 of 0 calls openItemCoroutine and 1 calls openCatalogItemCoroutine. Any other
        // value falls through to processCatalogItemCoroutine. Each one gets the same string,
        // context and item. invoke returns once the job has been launched, without waiting for it
        // to finish.
        when (state1) {
            0 ->
                state2.launch {
                    openItemCoroutine(
                        state3,
                        state4,
                        state5,
                    )
                }
            1 ->
                state2.launch {
                    openCatalogItemCoroutine(
                        state3,
                        state4,
                        state5,
                    )
                }
            else ->
                state2.launch {
                    processCatalogItemCoroutine(
                        state3,
                        state4,
                        state5,
                    )
                }
        }
    }
}
