package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.zalnovia.ui.TvNumericPinDialog

/**
 * The YO tab's PIN dialog on TV: the D-pad keypad of TvNumericPinDialog in a dialog window.
 * onConfirm gets the four digits; isError shows "PIN incorrecto" and clears the entry.
 */
@Composable
fun NumericPinDialog(title: String, confirmLabel: String = "Verificar", onDismiss: () -> Unit, onConfirm: (String) -> Unit, isError: Boolean = false) {
    Dialog(onDismissRequest = onDismiss) { TvNumericPinDialog(title, confirmLabel, onDismiss, onConfirm, isError) }
}
