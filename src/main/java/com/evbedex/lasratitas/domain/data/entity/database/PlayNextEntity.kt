/*
 * Single-row Room table storing one enabled flag; the id defaults to 1.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "play_next")
data class PlayNextEntity(
    @PrimaryKey
    var id: Int = 1,
    var enabled: Boolean,
)
