package app.ui3

import androidx.compose.runtime.Composable
import app.ui2.DispatchLambda
import com.zalnovia.catalog.CatalogItem

/**
 * Composable block that recomposes [SeriesDetailScreen] with the same arguments.
 */
fun SeriesDetailLambda(
    item: CatalogItem,
    enabled: Boolean,
    label: String,
    details: DispatchLambda,
    onAction: () -> Unit
): @Composable () -> Unit = {
    SeriesDetailScreen(item, enabled, label, details, onAction)
}
