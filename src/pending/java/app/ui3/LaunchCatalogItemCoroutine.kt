/*
 * Opens the player for an item after resolving its key to a URL, with autoplay turned off.
 */
package app.ui3

import android.content.Context
import com.zalnovia.catalog.CatalogItem

suspend fun launchCatalogItemCoroutine(
    key: String,
    context: Context,
    item: CatalogItem
) = CatalogRepository2.launchPlayer(context, CatalogRepository2.resolveUrl(key), item.name, autoPlay = false)
