/*
 * Jumps the pager, without animation, to the page at the target tab's ordinal, skipping the call
 * when already there.
 */
package app.ui3

import app.ui3.HomeTab as CatalogEntry
import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerScrollEffect(pagerState: PagerState, targetPage: CatalogEntry) {
    if (pagerState.currentPage != targetPage.ordinal) {
        pagerState.scrollToPage(targetPage.ordinal)
    }
}
