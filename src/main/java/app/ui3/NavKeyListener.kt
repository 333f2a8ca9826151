package app.ui3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Listener de teclas para botones navegables con el control remoto.
 * D-Left y D-Right se consumen siempre.
 *
 * @param onEnter  Acción a ejecutar en KEYUP cuando el usuario presiona OK/Enter.
 * @param onUp     Acción opcional a ejecutar cuando el usuario presiona D-Up; si es null, D-Up no se consume.
 */
internal class NavKeyListener(
    private val onEnter: ComposeAction,
    private val onUp: (() -> Unit)?
) : (KeyEvent) -> Boolean {
    /**
     * Returning true consumes the event. Enter and DirectionCenter act only on KeyUp. Their
     * KeyDown falls through to false, so the action runs once per press, on release.
     */
    override fun invoke(event: KeyEvent): Boolean {
        val isEnter = event.key == Key.Enter || event.key == Key.DirectionCenter
        val isDpad  = event.key == Key.DirectionLeft || event.key == Key.DirectionRight
        return when {
            // This is checked first, so a confirm release always reaches onEnter before the other
            // rules.
            isEnter     && event.type == KeyEventType.KeyUp   -> { onEnter();     true }
            // D-Up acts on KeyDown, and its KeyUp is consumed too. With onUp null, both pass
            // through. D-Left and D-Right are consumed on down and up.
            event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown && onUp != null -> { onUp(); true }
            (event.key == Key.DirectionUp && event.type == KeyEventType.KeyUp   && onUp != null)
                || (isDpad && event.type == KeyEventType.KeyDown)
                || (isDpad && event.type == KeyEventType.KeyUp)  -> true
            else -> false
        }
    }
}
