/*
 * Renders the heading row of an episode list inside a lazy list. The label shows the number of
 * entries in parentheses, so a list of 8 gives "Episodios (8)", in slightly translucent white.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class EpisodesHeaderItem(private val episodes: List<Any?>) {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            "Episodios (" + episodes.size + ")",
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 4.dp),
            color = Color.White.copy(alpha = 0.9f),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}
