package app.ui3

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.KvStore
import app.ui2.AppStateLambda
import com.zalnovia.R
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.CoroutineScope

// ── Splash / sync ─────────────────────────────────────────────────────────────
/**
 * Full-screen splash shown while the app syncs.
 *
 * Crossfades to the remote splash image when one is stored for a logged-in backend
 * account, and shows a countdown in the top-right corner that is replaced by a
 * spinner while syncing.
 */
@Composable
fun SplashScreen(
    externalScope: CoroutineScope,
    appState: AppStateLambda
) {
    val context = LocalContext.current

    // Splash URL is read only with the own backend and a non-blank stored token; otherwise null
    // keeps the logo. It is held in state so the sync effect can update it.
    val splashImageUrl = remember {
        mutableStateOf(
            if (ApiClient.useOwnBackend && !KvStore.getString("token", "").isNullOrBlank())
                KvStore.getString("splash_image_url", null)
            else null
        )
    }
    // The countdown starts at 5 and is passed to the sync effect, which drives it.
    val secondsLeft = remember { mutableIntStateOf(5) }
    val isSyncing   = remember { mutableStateOf(false) }
    // Falls back to "anonymous" both when the key is absent and when the stored value is null.
    val currentAccountCode = remember { KvStore.getString("account_code", "anonymous") ?: "anonymous" }

    // Keyed on Unit, so the sync runs once when the splash enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        SyncOnLaunchCoroutine(externalScope, { appState() }, context, isSyncing, currentAccountCode, splashImageUrl, secondsLeft).invoke(this)
    }

    // Crossfade target: the remote splash image, or null for the logo
    val crossfadeTarget = splashImageUrl.value

    // Detect app mode: TV vs MOBILE
    val appMode = remember { KvStore.getString("app_mode", "MOBILE") }
    // Any stored value other than exactly "TV" is treated as mobile.
    val isTv = appMode == "TV"

    // Select icon by mode: TV uses logo_oficial_com_fundo, MOBILE uses ic_launcher
    val logoRes = if (isTv) R.drawable.logo_oficial_com_fundo
                  else R.drawable.ic_launcher

    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0D0D0D))
    ) {
        Crossfade(
            targetState       = crossfadeTarget,
            animationSpec     = AnimationSpecs.tween1500Spec,
            label             = "splashCrossfade"
        ) { imageUrl ->
            SplashImageContent(imageUrl, logoRes)
        }

        // Countdown — top right; spinner replaces the number while syncing
        if (isSyncing.value) {
            // Same alignment and padding as the countdown text, so the spinner appears where the
            // number was.
            CircularProgressIndicator(
                modifier    = Modifier.align(Alignment.TopEnd).padding(28.dp).size(36.dp),
                color       = Color.White.copy(alpha = 0.75f),
                strokeWidth = 3.dp
            )
        } else {
            Text(
                text      = "${secondsLeft.intValue}",
                color     = Color.White.copy(alpha = 0.75f),
                style     = MaterialTheme.typography.displaySmall,
                fontWeight = FontWeight.Bold,
                modifier  = Modifier.align(Alignment.TopEnd).padding(28.dp)
            )
        }
    }

}
