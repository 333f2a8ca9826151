/*
 * Renders a settings section inside a column: a bold heading, a faint divider and one focusable TV
 * row showing the refresh content. A click on the row runs the UI action built with code 8 from
 * the scope, context and profile. A long press runs a flag action bound to the visibility state
 * with code 15.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.UiActionLambda
import com.zalnovia.data.ProfileDto
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.SettingsCardComposable(
    scope: CoroutineScope,
    context: Context,
    profile: ProfileDto,
    visibleState: MutableState<Boolean>
) {
    val modifier = Modifier.padding(12.dp)
    val arrangement = Arrangement.Top
    val alignment = Alignment.Start
    Column(modifier = modifier, verticalArrangement = arrangement, horizontalAlignment = alignment) {
        Text(
            text = "Ajustes",
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color.White.copy(alpha = 0.9f),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
        
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 6.dp),
            color = Color.White.copy(alpha = 0.05f)
        )
        
        val onClick = UiActionLambda(8, scope, context, profile)
        
        // remember has no keys, so the action made on the first composition, with the visibleState
        // it captured, is reused on every recomposition.
        val onFocused: () -> Unit = remember {
            SetFlagAction(visibleState, 15)
        }
        
        // onFocused is passed as the long-press handler; nothing here ties it to focus changes.
        TvFocusableRow(onClick = onClick, onLongPress = onFocused, content = { TvRefreshRowContent() })
    }
}
