/*
 * Builds a settings card with a parental-control section and a Roku cast section, keeping all of
 * its state in MutableState holders owned by the caller. While locked.value is false, the parental
 * section shows only an unlock row. Once locked.value is true, it shows the adult-content switch
 * and, if the profile has no PIN, a PIN setup row. Most taps only write a flag (pinDialogOpen,
 * pinPromptVisible, adultContentEnabled or pinInput) for the caller to act on. The adult-content
 * switch is the only control that calls profileStore, and the Roku section is drawn whatever the
 * lock state.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ProfileDto

/**
 * adultContentEnabled drives the Roku switch, not the adult-content switch. showAdult is passed
 * unchanged to updateProfileSettings alongside the switch's new value.
 */
@Composable
internal fun ColumnScope.ProfileAccessCard(
    profileId: String,
    profile: ProfileDto?,
    adultContentEnabled: MutableState<Boolean>,
    pinInput: MutableState<String>,
    profileStore: ProfileStore,
    locked: MutableState<Boolean>,
    showAdult: Boolean,
    pinPromptVisible: MutableState<Boolean>,
    pinDialogOpen: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        // The card reads locked.value during composition, so flipping it recomposes the card and
        // swaps which parental section appears.
        if (!locked.value) {
            // A tap anywhere on the row only sets pinDialogOpen to true. This card draws no dialog
            // itself.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { pinDialogOpen.value = true }
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.Lock, contentDescription = "Lock", modifier = Modifier.size(20.dp), tint = Color.Gray)
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) lets the label take the leftover width, pushing the ">" marker to the
                // right edge.
                Text("Desbloquear Control Parental", modifier = Modifier.weight(1f), color = Color.White)
                Text(">", color = Color.Gray)
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Mostrar Contenido Adulto", color = Color.White, fontWeight = FontWeight.SemiBold)
                    // With a null profile, the comparison with true fails, so no restriction note
                    // is shown.
                    if (profile?.isKids == true) {
                        Text("Restringido por perfil infantil", color = Color.Red.copy(alpha = 0.6f), fontSize = 12.sp)
                    }
                }
                // The switch keeps no local state; its position comes from profile.showAdult, so
                // it moves only when a new profile is passed in. With a null profile it is
                // unchecked but enabled, because null != true, and a tap still calls
                // updateProfileSettings with that null profile.
                Switch(
                    checked = profile?.showAdult ?: false,
                    enabled = profile?.isKids != true,
                    onCheckedChange = { checked ->
                        profileStore.updateProfileSettings(profileId, profile, checked, showAdult)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = Color(0xFFE50914),
                    )
                )
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), color = Color.White.copy(alpha = 0.05f))

            // The PIN setup row appears when the profile has no PIN and also when the profile
            // itself is null, since both make profile?.pin null.
            if (profile?.pin == null) {
                // The click only raises pinPromptVisible; any PIN entry is left to whoever
                // observes that flag.
                YoScreenParts.showParentalActionRow(
                    onClick = { pinPromptVisible.value = true }
                )
            }
        }
        // This divider sits outside the locked branch, so it and the Roku section below render in
        // both lock states.
        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), color = Color.White.copy(alpha = 0.05f))
        // Roku Cast experimental switch
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the text column fill the row so the switch stays at the end.
            Column(modifier = Modifier.weight(1f)) {
                Text("Roku Cast", color = Color.White, fontWeight = FontWeight.SemiBold)
                Text("Transmisión experimental a Roku", color = Color.Gray, fontSize = 12.sp)
            }
            // Bound to adultContentEnabled, which also decides whether the code field below is
            // shown.
            androidx.compose.material3.Switch(
                checked = adultContentEnabled.value,
                onCheckedChange = { adultContentEnabled.value = it },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF6620D4)
                )
            )
        }
        // The entered Roku code is kept in pinInput and is not checked here; the placeholder only
        // hints at the expected format.
        if (adultContentEnabled.value) {
            // Turning the Roku switch off hides this field but leaves pinInput unchanged, so the
            // earlier text returns when the field is shown again. Characters capitalization only
            // asks the keyboard for upper case and does not change what is stored.
            OutlinedTextField(
                value = pinInput.value,
                onValueChange = { pinInput.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                ,
                label = { Text("Código Roku") },
                placeholder = { Text("ABC123") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii, capitalization = KeyboardCapitalization.Characters),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    cursorColor = Color(0xFF6620D4),
                    focusedBorderColor = Color(0xFF6620D4),
                    unfocusedBorderColor = Color.Gray,
                    focusedLabelColor = Color(0xFF6620D4),
                    unfocusedLabelColor = Color.Gray
                )
            )
        }
    }
}
