/*
 * Room row for one guide programme, with millisecond start and end times and an index on channel
 * and start matching the lookups.
 */
package com.zalnovia.data.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "epg_programmes", indices = [Index(value = ["epgChannelId", "startMs"])])
data class EpgProgrammeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val epgChannelId: String,
    val title: String,
    val description: String?,
    val startMs: Long,
    val endMs: Long
)
