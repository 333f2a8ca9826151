/*
 * Fills a LazyRow in one of two layouts picked by mode, casting the loosely typed constructor
 * arguments to what that layout needs. Mode 0 shows a search field, one item per channel and an
 * optional finished section; other modes show one item per extras entry and an optional
 * continue-watching item.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.StateSetter

/**
 * LazyRow content. Mode 0 lays out [items] after a leading item, with a trailing item when [extras]
 * is not empty; otherwise lays out [extras], with a trailing item when [showMore] is set.
 */
private class LazyRowBuilder3(
    private val mode: Int,
    private val items: Any?,
    private val extras: List<*>,
    private val showMore: Boolean,
    private val selected: Any
) : Function1<androidx.compose.foundation.lazy.LazyListScope, kotlin.Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        when (mode) {
            0 -> {
                val allChannels = items as List<app.ui2.Channel>
                val currentMode = selected as MutableState<Int>
                scope.item { SearchFieldContent(currentMode, 0) }
                // The key and content type for each index come from LeagueListLambda selectors 0
                // and 1, while StateSetter mode 1 supplies each channel's content against
                // currentMode.
                scope.items(allChannels.size, { LeagueListLambda(allChannels, 0).invoke(it) }, { LeagueListLambda(allChannels, 1).invoke(it) }, { StateSetter(1, allChannels, currentMode).invoke(it) })
                // In this mode extras only decides whether the trailing section appears; its
                // entries are not laid out.
                if (extras.isNotEmpty()) {
                    scope.item { FinishedSectionItem(currentMode, showMore) }
                }
            }
            else -> {
                val extrasList = extras as List<Any?>
                val onSelectContinue = items as (Any?) -> kotlin.Unit
                val onEdit = selected as () -> kotlin.Unit
                scope.items(extrasList.size, { ItemKeySelector(extrasList, 8).invoke(it) }, { ItemKeySelector(extrasList, 9).invoke(it) }, { StateSetter(3, extrasList, onSelectContinue).invoke(it) })
                if (showMore) {
                    scope.item { ContinueWatchingItem(onEdit) }
                }
            }
        }
    }
}
