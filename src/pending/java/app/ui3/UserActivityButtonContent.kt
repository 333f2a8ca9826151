/*
 * Shows a red button whose click handler is built from all of the composable's parameters and
 * whose content comes from a shared holder.
 */
package app.ui3

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.zalnovia.data.WatchStateDto
import com.zalnovia.data.local.IptvDatabase
import kotlinx.coroutines.CoroutineScope

@Composable
fun UserActivityButtonContent(
    scope: CoroutineScope,
    watchStateA: MutableState<List<WatchStateDto>>,
    watchStateB: MutableState<List<WatchStateDto>>,
    stringA: String,
    stringB: String,
    database: IptvDatabase,
) {
    // A new ActionHandler is built on every recomposition. Only the container color is overridden,
    // and the other button colors keep their defaults.
    Button(
    onClick  = ActionHandler(scope, watchStateA, watchStateB, stringA, stringB, database),
    colors   = ButtonDefaults.buttonColors(
containerColor         = Color(0xFFE50914),
    ),
    content  = ButtonDefaultsHolder.userActivityButtonContent,
    )
}
