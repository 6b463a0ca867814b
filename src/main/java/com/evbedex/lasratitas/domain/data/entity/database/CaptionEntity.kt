/*
 * Stores one caption language in a Room row whose id defaults to 1.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_caption")
data class CaptionEntity(
    @PrimaryKey
    var id: Int = 1,
    var lang: String? = null
)
