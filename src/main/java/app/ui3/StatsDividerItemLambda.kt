/*
 * Renders one lazy-list item that is a horizontal divider in white at 8% alpha with 10 dp of space
 * below it. One shared instance lives in the companion.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Faint divider item with space below it.
class StatsDividerItemLambda {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The LazyItemScope argument is unused; bottom is the only nonzero padding.
        HorizontalDivider(
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
            color = Color.White.copy(alpha = 0.08f)
        )
    }

    companion object {
        val instance = StatsDividerItemLambda()
    }
}
