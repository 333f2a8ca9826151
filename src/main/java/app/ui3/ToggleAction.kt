package app.ui3

/**
 * Kinds of ToggleAction. The first two pass the negated value to a
 * (Boolean) -> Unit callback; any other kind stores the value on a
 * SwitchableCallback and fires its callback.
 */
internal const val KIND_VOD_SETTINGS = 0
internal const val KIND_RECON_SETTINGS = 1
internal const val KIND_MAIN_SCREEN_LIFECYCLE = 2

internal class ToggleAction(
    private val kind: Int,
    private val callback: Any,
    private val value: Boolean,
) : () -> Unit {

    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            KIND_VOD_SETTINGS -> {
                val cb = callback as (Boolean) -> Unit
                // The callback gets the opposite of the captured value, so captured true sends
                // false.
                cb(!value)
            }
            KIND_RECON_SETTINGS -> {
                val cb = callback as (Boolean) -> Unit
                cb(!value)
            }
            else -> {
                // Any kind except the first two takes this branch. The value is stored before the
                // callback fires, and a null callback only stores it.
                val handler = callback as SwitchableCallback
                handler.value = value
                handler.callback?.invoke()
            }
        }
    }
}
