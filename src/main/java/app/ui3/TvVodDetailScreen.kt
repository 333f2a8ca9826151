package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.catalog.CatalogItem

/**
 * Movie detail in TV mode (AppRoot VOD_DETAIL): the detail, player, resume, trailer, favorite and
 * viewing-session logic of [VodDetailScreen]; back closes it through [onClose].
 */
@Composable
fun TvVodDetailScreen(item: CatalogItem, isOfflineMode: Boolean, onClose: () -> Unit, onSessionExpired: () -> Unit) {
    VodDetailScreen(item, isOfflineMode, onClose, {}, onSessionExpired)
}
