/*
 * Declares the app's Room database: one schema built from eleven entity tables, with one abstract
 * accessor per DAO that callers use to read and write those tables. Room generates the concrete
 * subclass at build time, and an instance must be built through Room before any accessor is
 * called.
 */
package com.evbedex.lasratitas.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.evbedex.lasratitas.domain.data.dao.AdmobDao
import com.evbedex.lasratitas.domain.data.dao.AppDao
import com.evbedex.lasratitas.domain.data.dao.CaptionDao
import com.evbedex.lasratitas.domain.data.dao.DownloadCaptionDao
import com.evbedex.lasratitas.domain.data.dao.DownloadDao
import com.evbedex.lasratitas.domain.data.dao.DownloadQualityDao
import com.evbedex.lasratitas.domain.data.dao.FavoriteDao
import com.evbedex.lasratitas.domain.data.dao.HistoryDao
import com.evbedex.lasratitas.domain.data.dao.PlayNextDao
import com.evbedex.lasratitas.domain.data.dao.PlayerQualityDao
import com.evbedex.lasratitas.domain.data.dao.UserDao
import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity
import com.evbedex.lasratitas.domain.data.entity.database.AppEntity
import com.evbedex.lasratitas.domain.data.entity.database.CaptionEntity
import com.evbedex.lasratitas.domain.data.entity.database.DownloadCaptionEntity
import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity
import com.evbedex.lasratitas.domain.data.entity.database.DownloadQualityEntity
import com.evbedex.lasratitas.domain.data.entity.database.FavoriteEntity
import com.evbedex.lasratitas.domain.data.entity.database.HistoryEntity
import com.evbedex.lasratitas.domain.data.entity.database.PlayNextEntity
import com.evbedex.lasratitas.domain.data.entity.database.PlayerQualityEntity
import com.evbedex.lasratitas.domain.data.entity.database.UserEntity

/**
 * Every table the DAOs query must appear in this list, because Room checks each query against it
 * at compile time. Room stores the version on the device and compares it when opening the
 * database, so changing any listed entity's columns without raising 2 makes Room refuse to open
 * the existing file. exportSchema = false means no schema JSON file is written during the build.
 */
@Database(
    entities = [
        AppEntity::class, AdmobEntity::class, FavoriteEntity::class, HistoryEntity::class,
        CaptionEntity::class, PlayNextEntity::class, PlayerQualityEntity::class, UserEntity::class, DownloadEntity::class, DownloadQualityEntity::class, DownloadCaptionEntity::class
    ], version = 2, exportSchema = false
)
/**
 * Room generates the subclass, and each abstract function returns its DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getAppDao(): AppDao
    abstract fun getAdmobDao(): AdmobDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getHistoryDao(): HistoryDao
    abstract fun getCaptionDao(): CaptionDao
    abstract fun getPlayNextDao(): PlayNextDao
    abstract fun getPlayerQualityDao(): PlayerQualityDao
    abstract fun getUserDao(): UserDao
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getDownloadQualityDao(): DownloadQualityDao
    abstract fun getDownloadCaptionDao(): DownloadCaptionDao
}
