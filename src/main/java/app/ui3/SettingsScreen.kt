package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui3.ProfileUpdatedCallback as UiCallback
import app.ui2.KvStore
import app.ui3.YoAction as SessionClearAction
import app.ui3.AppModeChangeCallback as StateUpdateHandler
import app.ui3.YoAction as UiActionLambda
import com.zalnovia.R
import com.zalnovia.data.ApiClient
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.xtream.XtreamRepository
import java.util.TimeZone

/**
 * The YO tab on the phone: the same functions as YoScreenTV as a scrolling column of cards
 * (profile, account and time zone, activity, security and Roku Cast, catalog, mode, logout).
 */
object SettingsScreen {
    @Composable
    internal fun Content(
        modifier: Modifier,
        token: String,
        offline: Boolean,
        clientName: String,
        profile: ProfileDto?,
        uiCallback: UiCallback,
        onManageProfiles: () -> Unit,
        appMode: AppMode,
        stateHandler: StateUpdateHandler,
        actionLambda: UiActionLambda,
        onOpenActivityHistory: () -> Unit,
        onLogout: SessionClearAction,
        onResetPlaylists: () -> Unit
    ) {
        val ctx = LocalContext.current
        val usr = remember { XtreamRepository.loadUserInfo() }
        val tzState = remember { mutableStateOf<String?>(KvStore.getString("selected_timezone", TimeZone.getDefault().id) ?: TimeZone.getDefault().id) }
        val tzPickerState = remember { mutableStateOf(false) }
        // Security: "locked" true means unlocked, as ProfileAccessCard reads it.
        val unlockedState = remember { mutableStateOf(false) }
        val unlockDialogState = remember { mutableStateOf(false) }
        val pinErrorState = remember { mutableStateOf(false) }
        val newPinDialogState = remember { mutableStateOf(false) }
        val profileStore = remember(uiCallback) { ProfileStore(uiCallback) }
        // Roku Cast: the switch and the 6-character code are kept in MMKV and a typed code is checked
        // with the backend; a refused code turns the switch off again.
        val rokuEnabledState = remember { mutableStateOf(KvStore.getBoolean("roku_cast_enabled")) }
        val rokuCodeState = remember { mutableStateOf(KvStore.getString("roku_last_code", "") ?: "") }
        LaunchedEffect(rokuEnabledState.value) { KvStore.store.encode("roku_cast_enabled", rokuEnabledState.value) }
        LaunchedEffect(rokuCodeState.value) {
            KvStore.store.encode("roku_last_code", rokuCodeState.value)
            if (rokuEnabledState.value && rokuCodeState.value.length == 6) {
                codeValidationCheck(rokuCodeState.value, token, rokuEnabledState)(this)
            }
        }
        val showResetState = remember { mutableStateOf(false) }
        val accId = if (ApiClient.useOwnBackend) KvStore.getString("account_code", null) ?: clientName else usr?.displayUsername ?: usr?.username ?: clientName
        val cardColors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E))
        val cardModifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)

        Column(
            modifier = modifier.fillMaxSize().background(Color(0xFF141414)).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                shape = RoundedCornerShape(16.dp), colors = cardColors,
                modifier = cardModifier.then(if (ApiClient.useOwnBackend) Modifier.clickable { onManageProfiles() } else Modifier)
            ) { ProfileCardContent(profile, accId) }
            Card(shape = RoundedCornerShape(12.dp), colors = cardColors, modifier = cardModifier) {
                AccountInfoContent(clientName, usr, tzState, tzPickerState)
            }
            if (ApiClient.useOwnBackend) {
                Card(shape = RoundedCornerShape(12.dp), colors = cardColors, modifier = cardModifier) {
                    ActivityCardContent(onOpenActivityHistory)
                }
            }
            Card(shape = RoundedCornerShape(12.dp), colors = cardColors, modifier = cardModifier) {
                ProfileAccessCard(token, profile, rokuEnabledState, rokuCodeState, profileStore, unlockedState, offline, newPinDialogState, unlockDialogState)
            }
            if (profile != null) {
                Card(shape = RoundedCornerShape(12.dp), colors = cardColors, modifier = cardModifier) {
                    RefreshCatalogCardContent(showResetState, ctx, profile)
                }
            }
            Card(shape = RoundedCornerShape(12.dp), colors = cardColors, modifier = cardModifier) {
                Text(
                    "Cambiar a modo TV", color = Color.White,
                    modifier = Modifier.fillMaxWidth().clickable { stateHandler(AppMode.TV) }.padding(16.dp)
                )
            }
            TvFocusableButton(
                clearAction = onLogout, modifier = Modifier.fillMaxWidth(), bgColor = Color(0xFF222222),
                content = { with(LogoutLabelContent) { invoke() } }
            )
            Text(
                "${stringResource(R.string.version)} ${remember { "v${ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: "?"}" }}",
                style = MaterialTheme.typography.bodySmall, color = Color.Gray,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp)
            )
        }

        if (tzPickerState.value) {
            AlertDialog(
                onDismissRequest = { tzPickerState.value = false },
                confirmButton = { TextButton(onClick = { tzPickerState.value = false }) { Text("Cerrar") } },
                title = TimeZoneTitleComposable,
                text = { RadioOptionsList(timezones, tzState, tzPickerState) },
                containerColor = Color(0xFF1E1E1E)
            )
        }
        // The adult PIN unlocks the adult-content switch; a wrong one keeps the dialog with the error.
        if (unlockDialogState.value) YoScreenParts.showAdultPinDialog("Verificación de PIN", onDismiss = { unlockDialogState.value = false }, onVerify = { pin ->
            if (pin == profile?.adultPin) { unlockedState.value = true; unlockDialogState.value = false } else pinErrorState.value = true
        }, showError = pinErrorState.value)
        if (newPinDialogState.value) YoScreenParts.showAdultPinDialog("Confirmar nuevo PIN (4 dígitos)", "Cambiar PIN", { newPinDialogState.value = false }, { newPin ->
            newPinDialogState.value = false; PinUpdateCallback(0, uiCallback, unlockedState, profile, token)(newPin)
        })
        if (showResetState.value) TvResetConfirmDialog({ showResetState.value = false }) { showResetState.value = false; onResetPlaylists() }
    }

    /** The time zones offered by the picker (the same as on TV). */
    private val timezones = listOf(
        "America/Costa_Rica" to "Costa Rica (CST)",
        "America/Mexico_City" to "México (CDMX)",
        "America/Bogota" to "Colombia / Perú",
        "America/New_York" to "New York (EST)",
        "America/Chicago" to "Chicago (CST)",
        "America/Los_Angeles" to "Los Angeles (PST)",
        "America/Argentina/Buenos_Aires" to "Argentina (ART)",
        "Europe/Madrid" to "España (CET)",
        "UTC" to "Universal (UTC)"
    )
}
