/*
 * Fetches a stream URL for itemId from CatalogRepository2, then opens the player with that URL and
 * the catalog item's name.
 */
package app.ui3

import android.content.Context
import com.zalnovia.catalog.CatalogItem

class ItemLauncher(
    private val itemId: String,
    private val context: Context,
    private val catalogItem: CatalogItem
) {
    suspend fun launch() {
        val streamUrl = CatalogRepository2.fetchStreamUrl(itemId)
        CatalogRepository2.openPlayer(context, streamUrl, catalogItem.name, true)
    }
}
