/*
 * Renders a private lazy-list item showing one fixed, padded message; Kotlin's private modifier
 * limits its use to this file.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.EmptyEpisodesItem() {
    Text(
        text = "Sin episodios disponibles para esta temporada.",
        modifier = Modifier.padding(16.dp)
    )
}
