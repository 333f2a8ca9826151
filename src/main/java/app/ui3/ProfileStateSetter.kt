/*
 * Holds three Compose states and, when called with two arguments, stores the first as an Int index
 * and the second as the profile list, then marks loading as done.
 */
package app.ui3

internal class ProfileStateSetter(
    private val selectedIndex: androidx.compose.runtime.MutableState<Int>,
    private val profiles: androidx.compose.runtime.MutableState<List<com.zalnovia.data.ProfileDto>>,
    private val loaded: androidx.compose.runtime.MutableState<Boolean>,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), (Any?, Any?) -> Any? {
    /**
     * p1 must be a Number and is truncated by toInt, so 2.9 becomes 2. p2 must be a List, and its
     * element type is not checked at runtime. If the p1 cast fails, nothing changes; if the p2
     * cast fails, the index is already set. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> { selectedIndex.value = (p1 as Number).toInt(); profiles.value = p2 as List<com.zalnovia.data.ProfileDto>; loaded.value = true; kotlin.Unit }
        1 -> { selectedIndex.value = (p1 as Number).toInt(); profiles.value = p2 as List<com.zalnovia.data.ProfileDto>; loaded.value = true; kotlin.Unit }
        2 -> { selectedIndex.value = (p1 as Number).toInt(); profiles.value = p2 as List<com.zalnovia.data.ProfileDto>; loaded.value = true; kotlin.Unit }
        3 -> { selectedIndex.value = (p1 as Number).toInt(); profiles.value = p2 as List<com.zalnovia.data.ProfileDto>; loaded.value = true; kotlin.Unit }
        4 -> { selectedIndex.value = (p1 as Number).toInt(); profiles.value = p2 as List<com.zalnovia.data.ProfileDto>; loaded.value = true; kotlin.Unit }
        else -> { selectedIndex.value = (p1 as Number).toInt(); profiles.value = p2 as List<com.zalnovia.data.ProfileDto>; loaded.value = true; kotlin.Unit }
    }
}
