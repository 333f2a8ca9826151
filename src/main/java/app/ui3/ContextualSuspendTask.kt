/*
 * Runs an XtreamSyncCheck with useOwnBackend false for the playlist named by name, on the IO
 * dispatcher, suspending the caller until run() returns.
 */
package app.ui3

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui2.SyncManager
import app.ui2.XtreamSyncCheck

suspend fun ContextualSuspendTask(context: Context, name: String) {
    val syncScope = SyncManager.syncScope
    withContext(Dispatchers.IO) {
        XtreamSyncCheck(
            useOwnBackend = false,
            context = context,
            playlistId = name
        ).run()
    }
}
