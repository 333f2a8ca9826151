/*
 * Declares the Room queries for per-profile playback progress in the watch_state table, whose rows
 * are keyed by profile, content id and content type. Saving goes through insertWatchState, which
 * replaces any row with the same key, so saving progress again overwrites the earlier position.
 * The reads list a series' episodes, the most recent entries, or the rows still marked unsynced.
 */
package com.zalnovia.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchStateDao {
    /**
     * Rows with a null parentId never match, and SQLite sorts rows with a null season or episode
     * number before the numbered ones.
     */
    @Query("SELECT * FROM watch_state WHERE profileId = :profileId AND parentId = :parentId ORDER BY seasonNumber, episodeNumber")
    suspend fun getWatchStatesByParent(profileId: String, parentId: String): List<WatchStateEntity>

    // Usamos Flow para que los cambios se emitan en tiempo real
    @Query("SELECT * FROM watch_state WHERE profileId = :profileId ORDER BY updatedAt DESC LIMIT :limit")
    fun getRecentWatchStatesFlow(profileId: String, limit: Int = 20): Flow<List<WatchStateEntity>>

    @Query("SELECT * FROM watch_state WHERE profileId = :profileId AND contentId = :contentId AND contentType = :contentType LIMIT 1")
    suspend fun getWatchState(profileId: String, contentId: String, contentType: String): WatchStateEntity?

   @Query("SELECT * FROM watch_state WHERE profileId = :profileId ORDER BY updatedAt DESC LIMIT :limit")
    suspend fun getRecentWatchStates(profileId: String, limit: Int = 20): List<WatchStateEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWatchState(state: WatchStateEntity)

    @Query("DELETE FROM watch_state WHERE profileId = :profileId AND contentId = :contentId AND contentType = :contentType")
    suspend fun deleteWatchState(profileId: String, contentId: String, contentType: String)

    /**
     * Removes the rows of every profile, unlike clearHistoryByProfile.
     */
    @Query("DELETE FROM watch_state")
    suspend fun deleteAll()

    @Query("DELETE FROM watch_state WHERE profileId = :profileId")
    suspend fun clearHistoryByProfile(profileId: String)

    /** Removes the row with the entry's key (profile, content id, content type). */
    @Delete
    suspend fun delete(entry: WatchStateEntity)
    
    @Query("SELECT * FROM watch_state WHERE isSynced = 0")
    suspend fun getUnsyncedWatchStates(): List<WatchStateEntity>
}
