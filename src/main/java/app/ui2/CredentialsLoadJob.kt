package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadCredentials(context: Context, refreshCounter: MutableState<Int>) {
    // Without saved credentials, nothing is cleared and the counter is left unchanged.
    val creds = XtreamRepository.loadIptvCredentials() ?: return
    val (_, accountKey) = creds

    // Clear the cached catalog of this account off the main thread
    withContext(Dispatchers.IO) { clearCatalog(context, accountKey) }

    // The increment happens only after the clear finishes, so anything keyed on this counter sees
    // the emptied catalog.
    refreshCounter.value++
}
