package app.ui2

import androidx.compose.ui.focus.FocusRequester

/**
 * What DispatchLambda branch 2 puts back on a series screen: one value for each of its four
 * states, in the order they are passed, and the requester that gets focus afterwards.
 */
class SeriesState(
    val value: Any?,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val focus: FocusRequester?,
)
