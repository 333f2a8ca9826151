package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.catalog.CatalogItem

/**
 * Series detail in TV mode (AppRoot SERIES_DETAIL): seasons, episodes, playback, auto-next and the
 * [resumeKey] episode of [SeriesDetailScreen]; back closes it through [onClose].
 */
@Composable
fun TvSeriesDetailScreen(item: CatalogItem, isOfflineMode: Boolean, resumeKey: String?, onClose: () -> Unit, onSessionExpired: () -> Unit) {
    SeriesDetailScreen(item, isOfflineMode, resumeKey, onClose, onSessionExpired)
}
