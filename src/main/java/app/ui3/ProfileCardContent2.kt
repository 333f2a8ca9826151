/*
 * Draws the security section of a profile card. It shows a title and a divider, then one of two
 * branches. The first branch is a single focusable unlock row. The second branch is the
 * adult-content switch, plus a set-PIN row when the profile has no pin. The shared MutableState
 * fields are read on each recomposition and written only from click lambdas, so when the owner
 * changes isLocked, this body re-runs and swaps branches.
 */
package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.ProfileUpdatedCallback as UiCallback
import com.zalnovia.data.ProfileDto

class ProfileCardContent2(
    val profile: ProfileDto?,
    val isLocked: MutableState<Boolean>,
    val showPinDialog: MutableState<Boolean>,
    val onToggle: UiCallback,
    val pinRequired: Boolean,
    val profileId: String?,
    val showPinPrompt: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
    Column(modifier = Modifier.padding(12.dp)) {
    Text(
        "Seguridad",
        modifier = Modifier.padding(bottom = 8.dp),
        color = Color.White.copy(alpha = 0.9f),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
    HorizontalDivider(modifier = Modifier.padding(bottom = 6.dp), color = Color.White.copy(alpha = 0.05f))
    // While isLocked is false, only the unlock row is shown. Tapping it sets showPinDialog to
    // true, and nothing in this class sets it back.
    if (!isLocked.value) {
    // With no keys, remember builds this lambda once for this call site, and it keeps capturing
    // the showPinDialog of the instance that first ran here.
    val onUnlockClick = remember { { showPinDialog.value = true } }
    TvFocusableRow(onUnlockClick, content = YoScreenTvSingletons.unlockRowContent)
    } else {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
    Column(modifier = Modifier.weight(1f)) {
    Text("Contenido Adulto", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    // Kids profiles get a red label here, and the switch below is also disabled for them.
    if (profile?.isKids == true) {
    Text("Restringido", color = Color.Red.copy(alpha = 0.6f), fontSize = 11.sp)
    }
    }
    // The handler is rebuilt only when profile, onToggle, pinRequired or profileId changes, so a
    // new profile or callback gives the switch a fresh listener.
    val onCheckedChange: (Boolean) -> Unit = remember(profile, onToggle, pinRequired, profileId) {
    ProfileUpdateHandler(profile, onToggle, pinRequired, profileId ?: "", 1)
    }
    // A null profile shows the switch off but enabled, because both comparisons treat null as not
    // true.
    Switch(
        checked = profile?.showAdult == true,
        onCheckedChange = onCheckedChange,
        enabled = profile?.isKids != true,
        colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = focusColor)
    )
    }
    // The set-PIN row appears only in the switch branch, and only when the profile has no pin,
    // which includes a null profile.
    if (profile?.pin == null) {
    HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp), color = Color.White.copy(alpha = 0.05f))
    val onSetPinClick = remember { { showPinPrompt.value = true } }
    TvFocusableRow(onSetPinClick, content = YoScreenTvSingletons.pinRowContent)
    }
    }
    }
    }
}
