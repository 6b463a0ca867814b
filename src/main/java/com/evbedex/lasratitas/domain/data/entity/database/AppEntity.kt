/*
 * Keeps player settings as one Room row and converts it to AppData, with defaults for null
 * columns.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.extension.PlayerType

@Entity(tableName = "app")
data class AppEntity(
    @PrimaryKey
    var id: Int = 1,

    var playerType: PlayerType? = null,

    var playerKey: String? = null,

    var isNew: Boolean? = false,

    var newPackage: String? = null
) {
    /**
     * For example, a null playerType yields PlayerType.exo and a null isNew yields false.
     */
    fun toAppData(): AppData = AppData(
        playerType = playerType ?: PlayerType.exo,
        playerKey = playerKey ?: "",
        isNew = isNew ?: false,
        newPackage = newPackage ?: ""
    )
}
