package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.window.Dialog
import com.zalnovia.ui.TvNumericPinDialog

/**
 * The YO tab's PIN dialog on TV: the D-pad keypad of TvNumericPinDialog in a dialog window, drawn at 4/5 of its
 * size: the panel is about 630 dp tall, and only so does the whole of it, buttons included, lie on the 540 dp screen.
 * onConfirm gets the four digits; isError shows "PIN incorrecto" and clears the entry.
 */
@Composable
fun NumericPinDialog(title: String, confirmLabel: String = "Verificar", onDismiss: () -> Unit, onConfirm: (String) -> Unit, isError: Boolean = false) {
    Dialog(onDismissRequest = onDismiss) {
        val density = LocalDensity.current
        CompositionLocalProvider(LocalDensity provides Density(density.density * 0.8f, density.fontScale)) {
            TvNumericPinDialog(title, confirmLabel, onDismiss, onConfirm, isError)
        }
    }
}
