/*
 * Renders a centred profile header: a circular avatar, a name line, and a tinted badge for kids
 * profiles. ApiClient.useOwnBackend is read during composition and controls three things: whether
 * the avatar is clickable, whether the profile name or a standard-mode label is shown, and whether
 * the badge can appear. A null profile falls back to defaults.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto

class ProfileCardContent3(private val profile: ProfileDto?, private val onClick: ComposeAction) : ComposableLambda {
    @Composable
    override fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Either a null profile or a null avatar gives "1.png". The name is turned into a
            // drawable id by avatarResId before painterResource loads it.
            val avatarName = profile?.avatar ?: "1.png"
            val painter = painterResource(id = avatarResId(avatarName))
            
            // Clip comes before clickable and background, so both the touch area and the
            // translucent fill stay inside the 100 dp circle. The fill is drawn behind the cropped
            // image.
            Image(
                painter = painter,
                contentDescription = "Avatar",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    // The avatar is only clickable when the own backend is in use
                    .then(if (ApiClient.useOwnBackend) Modifier.clickable(onClick = onClick) else Modifier)
                    .background(Color.Black.copy(alpha = 0.2f), CircleShape)
            )
            
            Spacer(modifier = Modifier.height(12.dp))
            // With the own backend and a null profile, "Perfil" is shown. Without the own backend,
            // "Modo Estándar" is shown even when a profile exists.
            Text(
                text = if (ApiClient.useOwnBackend) (profile?.name ?: "Perfil") else "Modo Estándar",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
            
            // The comparison with true treats a null profile or a null isKids as not a kids
            // profile, so no badge is drawn.
            if (ApiClient.useOwnBackend && profile?.isKids == true) {
                // The badge's inner content comes from a shared lambda. The Surface only supplies
                // the rounded 12 dp cyan tint and the top spacing.
                Surface(
                    modifier = Modifier.padding(top = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = Color.Cyan.copy(alpha = 0.15f),
                    content = ComposeLambdasSecondary.GenericLambda
                )
            }
        }
    }
}
