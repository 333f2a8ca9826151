/*
 * Logs the user out by deleting stored credential and profile keys, resetting in-memory session
 * states and history, and routing to the login screen. Case 0 goes through PrefsStore, also drops
 * the profile name, avatar and client name keys, and stores offline_mode as false. Any other index
 * removes four keys directly from the store and leaves offline_mode stored as it was.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SessionClearAction(
    private val historyList: SnapshotStateList<Any?>,
    private val tokenState: MutableState<Any?>,
    private val accountCodeState: MutableState<Any?>,
    private val offlineModeState: MutableState<Boolean>,
    private val profileState: MutableState<Any?>,
    private val loadedFlag: MutableState<Boolean>,
    private val screenState: MutableState<Any?>,
    private val caseIndex: Int,
) : ()->Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                PrefsStore.remove("token")
                PrefsStore.remove("account_code")
                PrefsStore.remove("pref_account_password")
                PrefsStore.remove("profile_id")
                PrefsStore.remove("profile_name")
                PrefsStore.remove("profile_avatar")
                PrefsStore.remove("client_name")
                PrefsStore.putBoolean("offline_mode", false)
                tokenState.value = ""
                accountCodeState.value = ""
                offlineModeState.value = false
                historyList.clear()
                profileState.value = null
                MainScreens.setBooleanState(loadedFlag, false)
                // The screen is set last, after every session state has been reset.
                screenState.value = AppState.LOGIN
            }
            else -> {
                // Unlike case 0, the profile_name, profile_avatar and client_name keys stay stored
                // here.
                KvStore.store.remove("token")
                KvStore.store.remove("account_code")
                KvStore.store.remove("pref_account_password")
                KvStore.store.remove("profile_id")
                tokenState.value = ""
                accountCodeState.value = ""
                offlineModeState.value = false
                historyList.clear()
                profileState.value = null
                MainScreens.setBooleanState(loadedFlag, false)
                screenState.value = AppState.LOGIN
            }
        }
    }
}
