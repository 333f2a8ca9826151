/*
 * Shows a full-width, rounded, dark card that wraps the session-limit content, passing the limit
 * and the active sessions through unchanged.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalnovia.data.ActiveProfileDto

@Composable
fun SessionDeniedCard(
    maxSessions: Int,
    sessions: List<ActiveProfileDto>,
    onUpgrade: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF1C1C1E),
        )
    ) {
        // onUpgrade is passed in as the onDisconnect handler; this card adds no handler of its
        // own.
        SessionLimitContent(
            maxConnections = maxSessions,
            activeProfiles = sessions,
            onDisconnect = onUpgrade
        )
    }
}
