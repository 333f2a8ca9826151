package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem

/**
 * Channel number and name over the bottom of the collapsed player. The launch name replaces the
 * channel name only for the channel the screen was opened with.
 */
@Composable
fun NowPlayingInfo(item: CatalogItem, launchStreamId: Int?, launchName: String?, controlsVisible: MutableState<Boolean>) {
    if (controlsVisible.value) return
    val name = (if (item.streamId == launchStreamId) launchName else null) ?: item.name
    Column(modifier = Modifier.padding(8.dp).background(Color.Black.copy(alpha = 0.55f)).padding(horizontal = 10.dp, vertical = 6.dp)) {
        Text(
            text = item.channelNumber?.let { "$it  $name" } ?: name,
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
