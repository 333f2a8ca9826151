package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Si [loading] no es cero, espera 1500 ms y carga el ítem en segundo plano. */
private suspend fun loadDelayedItem(
    loading: MutableIntState,
    context: Context,
    query: String,
    item: CatalogItem,
    selectedIndex: MutableState<Any?>,
) {
    // Returns at once when loading is zero, so neither the 1500 ms wait nor the load happens.
    if (loading.intValue == 0) return
    delay(1500)
    // The load runs on the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) { loadItem(context, query, item, selectedIndex) }
}
