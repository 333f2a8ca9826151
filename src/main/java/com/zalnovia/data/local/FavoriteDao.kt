package com.zalnovia.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    /**
     * Newest saved favorites come first.
     */
    @Query("SELECT * FROM favorites WHERE accountKey = :ak AND profileId = :profileId AND contentType = :type ORDER BY savedAt DESC")
    suspend fun getFavorites(ak: String, profileId: String, type: String): List<FavoriteEntity>

    /**
     * The Flow emits again whenever the favorites table changes.
     */
    @Query("SELECT * FROM favorites WHERE accountKey = :ak AND profileId = :profileId AND contentType = :type ORDER BY savedAt DESC")
    fun getFavoritesFlow(ak: String, profileId: String, type: String): Flow<List<FavoriteEntity>>

    /**
     * Unlike the list queries, this and removeFavorite ignore contentType, matching the stream in
     * any type.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE accountKey = :ak AND streamId = :streamId AND profileId = :profileId)")
    suspend fun isFavorite(ak: String, streamId: Int, profileId: String): Boolean

    /**
     * REPLACE on the streamId key overwrites the existing row, taking savedAt from the new
     * entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFavorite(fav: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE accountKey = :ak AND streamId = :streamId AND profileId = :profileId")
    suspend fun removeFavorite(ak: String, streamId: Int, profileId: String)

    @Query("DELETE FROM favorites WHERE accountKey = :ak AND profileId = :profileId AND contentType = :type")
    suspend fun clearFavoritesByType(ak: String, profileId: String, type: String)

    @Query("DELETE FROM favorites WHERE accountKey = :ak AND profileId = :profileId")
    suspend fun clearFavoritesByAccount(ak: String, profileId: String)

    @Query("DELETE FROM favorites")
    suspend fun deleteAll()

    /** Removes the row with the entry's key (account, stream, profile). */
    @Delete
    suspend fun delete(entry: FavoriteEntity)
}
