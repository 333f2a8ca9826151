/*
 * Defines the Room database for catalog categories and items, EPG programmes, favorites and watch
 * state, shared as one process-wide instance. get builds it lazily under a lock. When a schema
 * version change has no migration, Room drops the tables, and the callback also deletes the
 * sync-related KvStore keys and sets a flag asking for a full sync. reset empties every table
 * through the DAOs and removes the same key prefixes.
 */
package com.zalnovia.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ui2.KvStore

@Database(
    entities = [
        CatalogCategoryEntity::class,
        CatalogItemEntity::class,
        EpgProgrammeEntity::class,
        FavoriteEntity::class,
        WatchStateEntity::class,
    ],
    version = 5,
    exportSchema = false,
)
abstract class IptvDatabase : RoomDatabase() {
    abstract fun catalogDao(): CatalogDao
    abstract fun epgDao(): EpgDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun watchStateDao(): WatchStateDao

    companion object {
        /**
         * Volatile so a thread reading outside the lock sees the instance only once it is fully
         * assigned.
         */
        @Volatile
        private var instance: IptvDatabase? = null

        fun get(context: Context): IptvDatabase = instance ?: synchronized(this) {
            // Checked again inside the lock so that two threads racing past the first check build
            // only one database.
            instance ?: Room.databaseBuilder(context.applicationContext, IptvDatabase::class.java, "iptv_catalog.db")
                .fallbackToDestructiveMigration()
                .addCallback(object : Callback() {
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        // Room version yükselttiğinde tüm tablolar sıfırlanır.
                        // MMKV'deki "son senkronizasyon" ve "etag" bilgilerini de sileriz.
                        val allKeys = KvStore.store.allKeys() ?: emptyArray()
                        // Matching by prefix clears every per-key variant, so last_sync_ followed
                        // by any suffix is removed.
                        val keysToRemove = allKeys.filter { 
                            it.startsWith("last_sync_") || 
                            it.startsWith("epg_etag_") || 
                            it.startsWith("last_profile_updated_at_") 
                        }
                        keysToRemove.forEach { KvStore.store.remove(it) }
                        // Tam senkronizasyon gerektiğini işaretlemek için flag koyuyoruz
                        KvStore.store.encode("needs_full_sync_after_migration", true)
                    }
                })
                .build()
                .also { instance = it }
        }

        /**
         * Clears rows rather than recreating the file; unlike the migration callback, it does not
         * set needs_full_sync_after_migration.
         */
        suspend fun reset(context: Context) {
            val db = get(context)
            db.catalogDao().deleteAllCategories()
            db.catalogDao().deleteAllItems()
            db.epgDao().deleteAll()
            db.favoriteDao().deleteAll()
            db.watchStateDao().deleteAll()
            
            // MMKV temizle
            val allKeys = KvStore.store.allKeys() ?: emptyArray()
            val keysToRemove = allKeys.filter { 
                it.startsWith("last_sync_") || 
                it.startsWith("epg_etag_") || 
                it.startsWith("last_profile_updated_at_") 
            }
            keysToRemove.forEach { KvStore.store.remove(it) }
        }
    }
}
