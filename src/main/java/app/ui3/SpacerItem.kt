/*
 * Adds a fixed 24 dp of vertical empty space as one item in a lazy list.
 */
package app.ui3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItem {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(24.dp))
    }
}
