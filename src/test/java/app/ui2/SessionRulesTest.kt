package app.ui2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zalnovia.data.ProfileDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session restore's rules: what the splash restore (AppStateLambda stage 0) opens for a stored session. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    /** The restore's branches (AppStateLambda stage 0): a profile with a PIN or none stored opens the picker. */
    @Test
    fun restoreOpensThePickerForAPinProfileAndMainForOneWithout() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        KvStore.store = MMKV.defaultMMKV()
        KvStore.store.clearAll()
        // The states above were written outside any composition: apply them now, not in the next test's frames.
        Snapshot.sendApplyNotifications()
        val ana = ProfileDto("p-ana", "demo01", "Ana", "1.png", null, null, false, false)
        val luis = ProfileDto("p-luis", "demo01", "Luis", "2.png", "4321", "4321", true, false)
        KvStore.putString("token", "t0")
        KvStore.putString("client_name", "Familia Demo")
        KvStore.putString("profiles_cache_json", Gson().toJson(listOf(ana, luis)))
        fun restore(profileId: String?): Pair<AppState, ProfileDto?> {
            if (profileId == null) KvStore.store.remove("profile_id") else KvStore.putString("profile_id", profileId)
            val profiles = mutableStateListOf<ProfileDto>()
            val profile = mutableStateOf<ProfileDto?>(null)
            val screen = mutableStateOf(AppState.SPLASH)
            val token = mutableStateOf("")
            AppStateLambda(profiles, profile, mutableStateOf(false), mutableStateOf(""), screen, mutableStateOf(false), token, mutableStateOf(false))()
            assertEquals("t0", token.value)
            assertEquals(2, profiles.size)
            return screen.value to profile.value
        }
        assertEquals(AppState.MAIN to ana, restore("p-ana"))
        assertEquals(AppState.PROFILE_PICKER to luis, restore("p-luis"))
        assertEquals(AppState.PROFILE_PICKER to null, restore(null))
        KvStore.store.clearAll()
        // The states above were written outside any composition: apply them now, not in the next test's frames.
        Snapshot.sendApplyNotifications()
    }
}
