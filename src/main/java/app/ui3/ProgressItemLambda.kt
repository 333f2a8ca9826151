/*
 * Fills one lazy-grid cell with a small centred spinner, spanning the full cell width with 16 dp
 * padding around it.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A single object is enough because the indicator has no inputs, so every grid slot that needs a
 * loading spinner can share it.
 */
object ProgressItemLambda : @Composable (LazyGridItemScope) -> Unit {
        @Composable
    override fun invoke(p0: LazyGridItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The 24 dp size and 2 dp stroke keep the spinner small, tinted with the shared
            // secondary text colour.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = SecondaryTextColor,
                strokeWidth = 2.dp,
            )
        }
    }
}
