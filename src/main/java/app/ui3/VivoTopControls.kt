package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * Top-right controls of the mobile live player: the programme airing now, Roku (when enabled),
 * Chromecast (when a device is seen), subtitles (when the stream has any) and the fullscreen toggle.
 */
@Composable
fun VivoTopControls(
    hasLaunchStream: Boolean,
    launchUrl: String?,
    onFullscreenChange: (Boolean) -> Unit,
    rokuEnabledState: MutableState<Boolean>,
    rokuDialogState: MutableState<Boolean>,
    castReadyState: MutableState<Boolean>,
    item: CatalogItem,
    scope: CoroutineScope,
    nowProgrammeState: MutableState<String>,
    context: Context,
    forceRefresh: Boolean,
    infoLoadingState: MutableState<Boolean>,
    profileId: String?,
    selectedCategoryState: MutableState<String>,
    selectedItemState: MutableState<CatalogItem?>,
    subtitleTracksState: MutableState<List<Any>>,
    subtitleDialogState: MutableState<Boolean>,
    expandedState: MutableState<Boolean>,
    focusIndexState: MutableState<Int>,
    audioTracksState: MutableState<List<Any>>,
    audioDialogState: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.padding(6.dp).background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(18.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val now = nowProgrammeState.value
        if (!infoLoadingState.value && now.isNotBlank()) {
            Text(
                text = now,
                modifier = Modifier.padding(start = 12.dp, end = 4.dp),
                color = Color.White,
                style = MaterialTheme.typography.labelMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (rokuEnabledState.value) {
            IconButton(onClick = { rokuDialogState.value = true }) {
                Text(text = "R", color = Color(0xFF6620D4), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
        // The Chromecast button once the Cast framework sees a device (castReadyState).
        if (castReadyState.value) {
            CastButton()
        }
        if (audioTracksState.value.isNotEmpty()) {
            IconButton(onClick = { audioDialogState.value = true }) {
                Icon(imageVector = Icons.Filled.Language, contentDescription = "Audio", tint = Color.White)
            }
        }
        if (subtitleTracksState.value.isNotEmpty()) {
            IconButton(onClick = { subtitleDialogState.value = true }) {
                Icon(imageVector = Icons.Filled.Subtitles, contentDescription = "Subtítulos", tint = Color.White)
            }
        }
        IconButton(onClick = {
            val expanded = !expandedState.value
            expandedState.value = expanded
            onFullscreenChange(expanded)
        }) {
            Icon(
                imageVector = if (expandedState.value) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                contentDescription = "Pantalla completa",
                tint = Color.White
            )
        }
    }
}
