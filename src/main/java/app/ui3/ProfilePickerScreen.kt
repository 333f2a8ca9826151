package app.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import app.ui2.KvStore
import com.google.gson.Gson
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.ui.TvProfilePinDialog

/**
 * "¿Quién está viendo?": the account's profiles (TV: ProfilePickerContentTV, phone:
 * ProfilePickerContentMobile). A profile with a PIN asks for it first (TvProfilePinDialog on TV,
 * PinDialog on the phone); the chosen profile is stored (profile_id, profile_name,
 * profile_avatar) and handed to onSelect. Edit mode and "Agregar Perfil" open ManageProfile;
 * every change of the list is stored in profiles_cache_json and reported to onProfilesUpdated.
 * Back returns to MAIN when onBack is given, otherwise it logs out.
 */
@Composable
fun ProfilePickerScreen(
    userName: String,
    isOfflineMode: Boolean,
    profiles: SnapshotStateList<ProfileDto>,
    isRestricted: Boolean,
    appMode: AppMode,
    onSelect: (ProfileDto) -> Unit,
    onProfilesUpdated: (List<ProfileDto>) -> Unit,
    onLogout: () -> Unit,
    onBack: (() -> Unit)?,
) {
    val token = remember { KvStore.getString("token", "") ?: "" }
    val isLoading = remember { mutableStateOf(!isOfflineMode && token.isNotBlank() && profiles.isEmpty()) }
    val error = remember { mutableStateOf<String?>(null) }
    val isEditing = remember { mutableStateOf(false) }
    // The profile whose PIN is being asked, the typed PIN and whether the last one was wrong.
    val pinProfile = remember { mutableStateOf<ProfileDto?>(null) }
    val pinInput = remember { mutableStateOf("") }
    val showPinDialog = remember { mutableStateOf(false) }
    val pinError = remember { mutableStateOf(false) }
    // ManageProfile is open while managerOpen holds; editTarget null means a new profile.
    val managerOpen = remember { mutableStateOf(false) }
    val editTarget = remember { mutableStateOf<ProfileDto?>(null) }
    val pendingDelete = remember { mutableStateOf<String?>(null) }

    // Offline, or without a token, the local profile stands in; otherwise GET api/profiles fills
    // an empty list.
    LaunchedEffect(Unit) {
        ProfilesLoadLambda(isOfflineMode, token, profiles, isLoading, error, onLogout, null).invokeSuspend(Unit)
    }

    val choose: (ProfileDto) -> Unit = { profile ->
        KvStore.putString("profile_id", profile.id)
        KvStore.putString("profile_name", profile.name)
        KvStore.putString("profile_avatar", profile.avatar)
        pinProfile.value = null
        onSelect(profile)
    }
    val listChanged: () -> Unit = {
        KvStore.putString("profiles_cache_json", Gson().toJson(profiles.toList()))
        onProfilesUpdated(profiles.toList())
    }
    val onView = remember(onSelect) { ProfileSelectHandler(choose, pinProfile, pinInput, showPinDialog, 0) }
    val onEdit: (ProfileDto) -> Unit = { profile ->
        editTarget.value = profile
        managerOpen.value = true
    }
    val onAdd: () -> Unit = {
        editTarget.value = null
        managerOpen.value = true
    }

    BackHandler(enabled = !managerOpen.value && pinProfile.value == null) { onBack?.invoke() ?: onLogout() }

    AppBackground {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // A restricted account can't change its profiles, so the edit toggle is hidden.
            if (appMode == AppMode.TV) {
                ProfilePickerContentTV(isEditing.value, isRestricted, isLoading.value, profiles, { isEditing.value = it }, onView, onEdit, onAdd)
            } else {
                ProfilePickerContentMobile(isEditing.value, isRestricted, isLoading.value, profiles, { isEditing.value = it }, onView, onEdit, onAdd)
            }
        }
    }

    pinProfile.value?.takeIf { showPinDialog.value }?.let { profile ->
        val unlocked = remember(profile) { mutableStateOf(false) }
        val dialogVisible = remember(profile) { mutableStateOf(true) }
        val check = PinCheckLambda(profile, unlocked, dialogVisible, pinError, 0)
        val verify: (String) -> Unit = { pin ->
            check(pin)
            if (unlocked.value) choose(profile)
        }
        val dismiss: () -> Unit = {
            pinProfile.value = null
            showPinDialog.value = false
            pinError.value = false
        }
        if (appMode == AppMode.TV) {
            Dialog(onDismissRequest = dismiss) { TvProfilePinDialog(profile, pinError.value, verify, dismiss) }
        } else {
            AlertDialog(
                onDismissRequest = dismiss,
                title = { Text("PIN de ${profile.name}") },
                text = { PinDialog(pinInput, pinError.value) },
                confirmButton = { TextButton(onClick = { verify(pinInput.value) }) { Text("Aceptar") } },
                dismissButton = { TextButton(onClick = dismiss) { Text("Cancelar") } },
            )
        }
    }

    if (managerOpen.value) {
        val target = editTarget.value
        ManageProfile(
            if (target == null) "Agregar Perfil" else "Editar Perfil",
            target,
            if (isOfflineMode) "" else token,
            target == null,
            { managerOpen.value = false },
            ProfileSaveCallback(target == null, profiles, listChanged, isLoading, error, managerOpen, 0),
            DeleteCallback(profiles as SnapshotStateList<Any>, listChanged, pendingDelete, managerOpen, 0),
        )
    }
}
