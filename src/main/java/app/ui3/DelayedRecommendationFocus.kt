package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Espera un momento y pide el foco para la pestaña de recomendaciones.
 */
private suspend fun DelayedRecommendationFocus(
    focusRequesters: Map<HomeTab, FocusRequester>,
) {
    // Esperar antes de pedir el foco
    delay(500)

    // Without a RECOMMENDATIONS entry nothing happens; any exception from requestFocus is dropped
    // after the 500 ms wait.
    try {
        // Pedir el foco de recomendaciones
        focusRequesters[HomeTab.RECOMMENDATIONS]?.requestFocus()
    } catch (e: Exception) {
        // Ignorar
    }
}
