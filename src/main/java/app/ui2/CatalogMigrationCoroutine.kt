package app.ui2

import android.content.Context
import com.zalnovia.data.LoginResponse
import com.zalnovia.data.local.IptvDatabase
import java.util.concurrent.CancellationException

class CatalogMigrationCoroutine(private val context: Context, private val response: LoginResponse) {
    suspend fun run() {
        try {
            val catalogDao = IptvDatabase.get(context).catalogDao()

            // 1. Obtenemos el dueño de los datos con los que ya estás entrando
            val newOwnerCode = response.user.accountCode
            val oldOwnerCode = "anonymous"

            // 2. Verificamos si quedaron catálogos stale en la DB que pertenecen a anonymous
            val hasStaleCategories = catalogDao.getCategories(oldOwnerCode, "movie", true).size +
                    catalogDao.getCategories(oldOwnerCode, "series", true).size > 0

            // Migration runs only when anonymous movie or series categories exist. Live categories
            // are not counted.
            if (!hasStaleCategories) {
                return
            }

            // Database rows are moved before the sync timestamps, so the timestamps always
            // describe migrated data.
            catalogDao.migrateCategories(oldOwnerCode, newOwnerCode)
            catalogDao.migrateItems(oldOwnerCode, newOwnerCode)

            // 3. Migramos en MMKV las marcas de sincronización
            val cacheKeys = listOf(
                "last_sync_live_cat",
                "last_sync_movie_cat",
                "last_sync_series_cat",
                "last_sync_mov",
                "last_sync_ser",
                "last_sync_chs",
                "last_sync_home",
                "last_loaded_home_ts"
            )

            val mmkvOldKey = "anonymous"

            // Lee las sync keys con el owner anterior y las migra al nuevo con nomenclatura _
            cacheKeys.forEach { baseKey ->
                val oldKey = "${baseKey}_${mmkvOldKey}"
                val syncValue = KvStore.getLong(oldKey)
                // Only positive timestamps move. For example, last_sync_mov_anonymous becomes
                // last_sync_mov_ followed by the account code. The new key is written before the
                // old one is removed.
                if (syncValue > 0) {
                    val newKey = "${baseKey}_${newOwnerCode}"
                    KvStore.store.encode(newKey, syncValue)
                    KvStore.store.remove(oldKey)
                }
            }

        } catch (e: Exception) {
            // Cancellation is passed on; any other exception ends the run silently, and steps
            // already completed are kept.
            if (e is CancellationException) throw e
            e.message
        }
    }
}
