/*
 * Draws a padded column holding one full-width row labelled for catalog refresh. Taps on that row
 * are handled by ProfileTapGestureLambda, which receives the refreshing state, this composable's
 * coroutine scope, the context and the profile.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.zalnovia.data.ProfileDto

@Composable
internal fun ColumnScope.RefreshCatalogCardContent(
    refreshing: MutableState<Boolean>,
    context: Context,
    profile: ProfileDto
) {
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier.padding(16.dp)) {
        // Because pointerInput is keyed on Unit, the handler is not rebuilt when the arguments
        // change. The refreshing state is cast to MutableState<Any?> to match the handler's
        // parameter type.
        Row(modifier = Modifier.fillMaxWidth().pointerInput(Unit) { @Suppress("UNCHECKED_CAST") ProfileTapGestureLambda(refreshing as MutableState<Any?>, coroutineScope, context, profile)(this) }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Actualizar catálogo", modifier = Modifier.weight(1f), color = Color.White)
        }
    }
}
