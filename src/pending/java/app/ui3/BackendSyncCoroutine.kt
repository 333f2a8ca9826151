package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs VersionCheckCoroutine on the IO dispatcher when the own backend is in use.
suspend fun BackendSyncCoroutine(context: Context, stateHolder: MutableState<*>) {
    // Without the own backend nothing runs, and stateHolder is left untouched.
    if (ApiClient.useOwnBackend) {
        withContext(Dispatchers.IO) {
            VersionCheckCoroutine(context, stateHolder)
        }
    }
}
