/*
 * Keeps one captured set of arguments and, each time Compose invokes it with a Composer, calls one
 * of six composables picked by mode, casting first, second and callback back to that composable's
 * parameter types. Each public constructor fixes the mode and the argument order: the event
 * constructor gives 1, the title and subtitle one gives 0, the two-handler one gives 2, and the
 * remaining one passes its own mode through. The Int given to invoke is not used, and the stored
 * changedFlags feed every call.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.ui2.VodSelectHandler
import com.zalnovia.data.ProfileDto
import java.util.ArrayList

/**
 * Lambda de recomposición: vuelve a invocar el composable elegido por [mode]
 * con los argumentos capturados.
 */
class ComposableCallbackLambda private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val callback: Function<*>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    constructor(
        event: EspnEvent,
        items: ArrayList<*>,
        flag: Boolean,
        onEvent: Function3<Any?, Any?, Any?, Unit>,
        changedFlags: Int
    ) : this(1, event, items, flag, onEvent, changedFlags)

    /**
     * The caller picks the mode. Mode 3 needs a String and a Modifier, and mode 4 a String and a
     * FocusRequester. Any value below 0 or above 4 needs a ProfileDto and a one-argument function,
     * or the casts in invoke throw ClassCastException.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        onClick: () -> Unit,
        changedFlags: Int,
        mode: Int
    ) : this(mode, first, second, flag, onClick, changedFlags)

    constructor(
        title: String,
        sub: String,
        flag: Boolean,
        onClick: () -> Unit,
        changedFlags: Int
    ) : this(0, title, sub, flag, onClick, changedFlags)

    constructor(
        flag: Boolean,
        stateA: VodSelectHandler,
        stateB: VodSelectHandler,
        onClick: () -> Unit,
        changedFlags: Int
    ) : this(2, stateA, stateB, flag, onClick, changedFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 is set on the stored flags before they go through updateChangedFlags, so a stored
        // 6 is passed in as 7.
        val changed = updateChangedFlags(changedFlags or 1)
        when (mode) {
            0 -> DeportesScreenMobileKt.SportCard(
                first as String, second as String, flag, callback as () -> Unit, p1, changed
            )
            1 -> EspnEventScreens.EventDetail(
                first as EspnEvent, second as ArrayList<*>, flag,
                callback as Function3<Any?, Any?, Any?, Unit>, p1, changed
            )
            2 -> PlayerScreenParts.SelectionPanel(
                flag, first as VodSelectHandler, second as VodSelectHandler,
                callback as () -> Unit, p1, changed
            )
            3 -> PlayerScreenParts.ActionButton(
                first as String, flag, second as Modifier, callback as () -> Unit, p1, changed
            )
            4 -> ProfileScreenParts.FocusButton(
                first as String, flag, second as FocusRequester, callback as () -> Unit, p1, changed
            )
            else -> ProfileScreenParts.ProfileItem(
                first as ProfileDto, flag, second as Function1<Any?, Unit>,
                callback as () -> Unit, p1, changed
            )
        }
    }
}
