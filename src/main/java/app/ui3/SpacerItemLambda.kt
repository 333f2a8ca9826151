/*
 * Lazy-list item whose only content is an empty spacer 88 dp tall.
 */
package app.ui3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object SpacerItemLambda {
    @Composable
    fun LazyItemScope.Item() {
        Spacer(Modifier.height(88.dp))
    }
}
