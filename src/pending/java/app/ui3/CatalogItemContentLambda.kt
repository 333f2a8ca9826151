/*
 * Shows VOD detail content for a nullable item, passing isSelected on as its favorite flag.
 */
package app.ui3

import androidx.compose.runtime.Composable

@Composable
private fun CatalogItemContentLambda(
    item: com.zalnovia.catalog.CatalogItem?,
    isSelected: Boolean,
    handler: app.ui2.ActionHandler,
    onAction: () -> Unit
) {
    PlaybackUtils.VodDetailContent(item = item, isFavorite = isSelected, handler = handler, onAction = onAction)
}
