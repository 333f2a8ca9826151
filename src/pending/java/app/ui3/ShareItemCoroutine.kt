/*
 * Resolves the input to a URI through CatalogRepository2, then opens it with the channel's name.
 */
package app.ui3

import android.content.Context
import com.zalnovia.catalog.CatalogItem

suspend fun ShareItemCoroutine(input: String, context: Context, channel: CatalogItem) {
    val imageUri = CatalogRepository2.resolveUri(input)
    CatalogRepository2.openUri(context, imageUri, channel.name, false)
}
