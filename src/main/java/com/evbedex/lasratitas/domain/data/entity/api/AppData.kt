package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.database.AppEntity
import com.evbedex.lasratitas.domain.extension.PlayerType

data class AppData(
    val playerType: PlayerType,
    val playerKey: String,
    val isNew: Boolean,
    val newPackage: String
) {
    /**
     * This copies the four fields straight into AppEntity, so both classes must change
     * together when a field is added.
     */
    internal fun toEntity() = AppEntity(
        playerType = playerType,
        playerKey = playerKey,
        isNew = isNew,
        newPackage = newPackage
    )
}
