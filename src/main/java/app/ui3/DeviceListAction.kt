package app.ui3

import androidx.compose.runtime.MutableState
import com.zalnovia.data.ActiveProfileDto

/** Connection limit reached: keeps the limit and the active profiles and opens the limit dialog. */
class DeviceListAction(
    private val deviceCountState: MutableState<Int>,
    private val devicesState: MutableState<List<ActiveProfileDto>>,
    private val deviceDialogState: MutableState<Boolean>,
    private val kind: Int,
) : (Int, List<ActiveProfileDto>) -> Unit {
    override fun invoke(maxConnections: Int, activeProfiles: List<ActiveProfileDto>) {
        deviceCountState.value = maxConnections
        devicesState.value = activeProfiles
        deviceDialogState.value = true
    }
}
