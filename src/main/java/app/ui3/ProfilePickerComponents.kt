package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ProfileDto

// Small state helpers of the profile picker's callback classes.

fun MutableState<Boolean>.setFocusFlag(value: Boolean) {
    this.value = value
}

fun setEnabledFlag(state: MutableState<*>, value: Boolean) {
    (state as MutableState<Boolean>).value = value
}

fun setVisibleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** removeAll predicate of DeleteCallback: matches the profile whose id was deleted (every kind). */
class DeletedIdFilter(private val deletedId: String, private val kind: Int) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = (item as ProfileDto).id == deletedId
}
