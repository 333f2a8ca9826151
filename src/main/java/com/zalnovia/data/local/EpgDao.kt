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
     * Current means start <= now < end, so a programme ending exactly at nowMs is excluded.
     */
    @Query("SELECT * FROM epg_programmes WHERE epg_channel_id = :epgChannelId AND start_ms <= :nowMs AND end_ms > :nowMs")
    suspend fun getCurrentProgramme(epgChannelId: String, nowMs: Long): EpgProgrammeEntity?

    @Query("""
        SELECT * FROM epg_programmes 
        WHERE epg_channel_id = :epgChannelId 
        AND end_ms > :fromMs 
        ORDER BY start_ms
    """)
    /**
     * Includes the programme still airing at fromMs, since only its end must be later.
     */
    suspend fun getProgrammesFrom(epgChannelId: String, fromMs: Long): List<EpgProgrammeEntity>

    @Query("DELETE FROM epg_programmes WHERE end_ms < :beforeMs")
    suspend fun deleteOldProgrammes(beforeMs: Long)

    @Query("DELETE FROM epg_programmes")
    suspend fun deleteAll()
}
