/*
 * Builds the content lambda for an AnimatedVisibility block that shows a small channel-name label.
 * The label sits 14dp in from its container, in small white text at 90% opacity, on a 55% black
 * background with rounded corners.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem

/**
 * The name is fallbackTitle when item's streamId equals streamId and fallbackTitle is non-null,
 * otherwise item.name, otherwise "". This includes the case where item and streamId are both null.
 * For example, streamIds 7 and 7 with a null fallbackTitle give item.name.
 */
internal fun ChannelLabelOverlay(
    item: CatalogItem?,
    streamId: Int?,
    fallbackTitle: String?,
): @Composable AnimatedVisibilityScope.() -> Unit = {
        val displayName = (if (item?.streamId == streamId) fallbackTitle else null) ?: item?.name ?: ""
        val modifier = Modifier.padding(14.dp)
        val shape = RoundedCornerShape(6.dp)
        Text(
            text = displayName,
            modifier = modifier.background(
                Color.Black.copy(alpha = 0.55f),
                shape,
            ).padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color.White.copy(alpha = 0.9f),
            style = MaterialTheme.typography.labelSmall,
        )
}
