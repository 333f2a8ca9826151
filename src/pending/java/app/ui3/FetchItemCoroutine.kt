/*
 * Runs fetchItemDetails on the IO dispatcher and suspends until it returns, then resumes on the
 * caller's dispatcher.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun FetchItemCoroutine(
    context: Context,
    currentItem: CatalogItem,
    itemId: String,
    updatedFlag: MutableState<Boolean>,
    selectedItem: MutableState<CatalogItem?>
) {
    withContext(Dispatchers.IO) {
        // Results reach the caller only through updatedFlag and selectedItem.
        fetchItemDetails(context, currentItem, itemId, updatedFlag, selectedItem)
    }
}
