/*
 * Room queries over stored guide programmes: bulk insert, lookup of what airs at a given instant
 * or from a time onward, and deletion of either finished rows or every row.
 */
package com.zalnovia.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EpgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(programmes: List<EpgProgrammeEntity>)

    /**
     * Start is inclusive and end exclusive, so a programme ending exactly at nowMs is not current.
     */
    @Query("SELECT * FROM epg_programmes WHERE epgChannelId = :epgChannelId AND startMs <= :nowMs AND endMs > :nowMs")
    suspend fun getCurrentProgramme(epgChannelId: String, nowMs: Long): EpgProgrammeEntity?

    @Query("""
        SELECT * FROM epg_programmes 
        WHERE epgChannelId = :epgChannelId 
        AND endMs > :fromMs 
        ORDER BY startMs
    """)
    /**
     * The filter is on endMs, so a programme already in progress at fromMs is included.
     */
    suspend fun getProgrammesFrom(epgChannelId: String, fromMs: Long): List<EpgProgrammeEntity>

    /**
     * The comparison is strict, so a programme ending exactly at beforeMs is kept.
     */
    @Query("DELETE FROM epg_programmes WHERE endMs < :beforeMs")
    suspend fun deleteOldProgrammes(beforeMs: Long)

    @Query("DELETE FROM epg_programmes")
    suspend fun deleteAll()
}
