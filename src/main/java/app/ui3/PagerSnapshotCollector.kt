package app.ui3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

// Notifica cada cambio de pagina del pager.
suspend fun pagerSnapshotCollector(pagerState: PagerState, callback: (Int) -> Unit) {
    // Emits the current page once, then only on changes, and suspends until cancelled.
    snapshotFlow { pagerState.currentPage }.collect { callback(it) } }
