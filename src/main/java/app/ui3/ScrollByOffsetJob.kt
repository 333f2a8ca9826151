/*
 * Animates the list 200 pixels back toward its start and suspends until the scroll ends.
 */
package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * Desplaza el [LazyListState] 200 px hacia atrás.
 */
internal class ScrollByOffsetJob(private val listState: LazyListState) {
    suspend fun run() {
        listState.animateScrollBy(-200f)
    }
}
