/*
 * Builds the account ("Yo") screen pieces in Compose: a dark adult-PIN dialog, two row layouts and
 * a screen entry point that picks the mobile or TV layout from the app mode. showYoScreen also
 * builds the catalog-reset callback that both layouts receive. checkSyncStatus is a suspend
 * routine that runs network and sync work on the IO dispatcher, then switches to Main to show a
 * toast with the outcome. It checks through Xtream when ApiClient.useOwnBackend is false and
 * through the own backend otherwise.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ApiClient
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import app.ui3.ProfileUpdatedCallback as UiCallback
import app.ui2.AccountLoader
import app.ui2.KvStore
import app.ui3.YoAction as SessionClearAction
import app.ui3.AppModeChangeCallback as StateUpdateHandler
import app.ui2.SyncManager
import app.ui3.YoAction as UiActionLambda
import app.ui2.XtreamSyncCheck
import com.zalnovia.data.SyncCheckResponse
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

object YoScreenParts {
    @Composable
    fun showAdultPinDialog(label: String, pinLabel: String = "Verificar", onDismiss: () -> Unit, onVerify: (String) -> Unit, showError: Boolean = false) {
        // The typed PIN is remembered so it survives recomposition, and it starts empty each time
        // the dialog enters composition. The same state object goes to the confirm button and the
        // dialog body, so the button works with whatever the body holds.
        val pinInput = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { PinDialogLambda(onVerify, pinInput, pinLabel).PinButton() },
            dismissButton = { ProfileDialogLambda(onDismiss, 2)(currentComposer, 0) },
            title = { AdultPinDialogText(label) },
            text = { PinDialog(pinInput, showError) },
            containerColor = Color(0xFF222222),
            titleContentColor = Color.White,
            textContentColor = Color.White
        )
    }

    @Composable
    fun showInfoRowElegant(label: String, value: String, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween pushes the label to the left edge and the value to the right, with the
            // value set larger and brighter than the label.
            Text(label, color = Color.Gray, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            Text(value, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    @Composable
    fun showParentalActionRow(onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Cambiar PIN de adultos", color = Color.LightGray, fontSize = 14.sp)
            Text("→", color = Color.Gray)
        }
    }

    @Composable
    internal fun showYoScreen(modifier: Modifier, token: String, connected: Boolean, clientName: String, profile: ProfileDto?, uiCallback: UiCallback, onManageProfiles: () -> Unit, appMode: AppMode, stateHandler: StateUpdateHandler, actionLambda: UiActionLambda, onOpenActivityHistory: () -> Unit, clear: SessionClearAction, onOpenSettings: () -> Unit) {
        // The catalog reset behind the confirmation dialog: wipes the local database and the sync
        // keys, then syncs again (AccountLoader).
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // These states are remembered across recompositions, and the same objects are handed to
        // AccountLoader on every reset.
        val resetLoading = remember { mutableStateOf(false) }
        val resetCount = remember { mutableStateOf(0) }
        // The coroutine runs in the composition's scope, so it is cancelled when this screen
        // leaves composition, and each call starts a new load.
        val onResetPlaylists: () -> Unit = { scope.launch { AccountLoader(resetLoading, context, resetCount).load() } }
        // TV mode draws nothing while profile is null, and any other AppMode value draws nothing
        // at all.
        when (appMode) { AppMode.MOBILE -> SettingsScreen.Content(modifier, token, connected, clientName, profile, uiCallback, onManageProfiles, appMode, stateHandler, actionLambda, onOpenActivityHistory, clear, onResetPlaylists); AppMode.TV -> { if (profile != null) YoScreenTV(modifier, token, connected, clientName, profile, uiCallback, onManageProfiles, appMode, stateHandler, actionLambda, onOpenActivityHistory, clear, onResetPlaylists) }; else -> {} }
    }

    // Compares the server's catalog timestamps with the last local sync and resyncs when any is newer.
    @Suppress("UNCHECKED_CAST")
    suspend fun checkSyncStatus(context: Context, token: String) {
        val accountCode = KvStore.getString("account_code", "anonymous") ?: "anonymous"
        // The Xtream check is keyed by the second value of the stored IPTV credentials, falling
        // back to the account code. It always returns after its toast, so the token checks below
        // apply only to the own backend.
        if (!ApiClient.useOwnBackend) {
            val synced = withContext(Dispatchers.IO) { XtreamSyncCheck(true, context, XtreamRepository.loadIptvCredentials()?.second ?: accountCode).run() }
            withContext(Dispatchers.Main, SyncResultToast(context, synced, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        // An empty token argument or an empty stored token ends the check with no toast.
        if (token.isEmpty()) return
        if (KvStore.getString("token", "").isNullOrEmpty()) { return }
        // Any exception here, including one from the sync itself, ends in the sync-error toast
        // instead of propagating.
        try {
            // The cast adapts CheckSyncAction to the suspend block type that withContext expects.
            val response = withContext(Dispatchers.IO, CheckSyncAction(token, null) as suspend CoroutineScope.() -> Response<SyncCheckResponse>)
            val body = response.body()
            // An HTTP failure and an empty body both lead to the connection-error toast.
            if (!response.isSuccessful || body == null) { withContext(Dispatchers.Main, ConnectionErrorToast(context, null) as suspend CoroutineScope.() -> Unit); return }
            // A response without timestamps returns silently, with neither a sync nor a toast.
            val t = body.timestamps ?: return
            val lastLiveCat = KvStore.getLong("last_sync_live_cat_global_catalog"); val lastMovieCat = KvStore.getLong("last_sync_movie_cat_global_catalog"); val lastSeriesCat = KvStore.getLong("last_sync_series_cat_global_catalog"); val lastMovies = KvStore.getLong("last_sync_mov_global_catalog"); val lastSeries = KvStore.getLong("last_sync_ser_global_catalog"); val lastChs = KvStore.getLong("last_sync_chs_global_catalog"); val lastEpg = KvStore.getLong("last_sync_epg_global_catalog")
            // One newer timestamp is enough to trigger a sync. For example, server epg 200 against
            // stored 150 syncs even if the other six match. Equal values count as up to date.
            if (t.live_categories > lastLiveCat || t.movie_categories > lastMovieCat || t.series_categories > lastSeriesCat || t.movies > lastMovies || t.series > lastSeries || t.channels > lastChs || t.epg > lastEpg) {
                // The already fetched body is passed along with the "splash" tag, and the success
                // toast shows only after this call returns.
                SyncManager.runSyncWithResponse(context, accountCode, body, "splash")
                withContext(Dispatchers.Main, CatalogUpdatedToastAction(context, null) as suspend CoroutineScope.() -> Unit)
            } else { withContext(Dispatchers.Main, NoChangesToast(context, null) as suspend CoroutineScope.() -> Unit) }
        } catch (e: Exception) { withContext(Dispatchers.Main, SyncErrorToastAction(context, null) as suspend CoroutineScope.() -> Unit) }
    }
}
