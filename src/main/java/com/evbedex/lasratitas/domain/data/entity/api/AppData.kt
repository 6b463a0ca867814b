package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.database.AppEntity
import com.evbedex.lasratitas.domain.extension.PlayerType

data class AppData(
    private val playerType: PlayerType,
    private val playerKey: String,
    private val isNew: Boolean,
    private val newPackage: String
) {

    val packageName get() = newPackage

    val key get() = playerKey

    val type get() = playerType

    val isFresh get() = isNew

    /**
     * This copies the four private fields straight into AppEntity, so both classes must change
     * together when a field is added.
     */
    internal fun toEntity() = AppEntity(
        playerType = playerType,
        playerKey = playerKey,
        isNew = isNew,
        newPackage = newPackage
    )

}
