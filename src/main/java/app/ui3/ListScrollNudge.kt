package app.ui3

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

// Scrolls the list back by 200 px with animation.
suspend fun listScrollNudge(listState: LazyListState) {
    // A negative delta scrolls toward the list start; this suspends until the animation ends.
    listState.animateScrollBy(-200f)
}
