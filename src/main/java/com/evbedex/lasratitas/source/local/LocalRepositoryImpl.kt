/*
 * Wraps the app's database DAOs behind LocalRepository and converts between stored entities and
 * the domain types that callers use. Reads come in two shapes. Favourites and user data map the
 * DAO's own observing Flows, so they keep emitting as rows change. The other reads are cold flow
 * builders that query once per collection and emit one value or nothing. Writes are suspend
 * functions that turn a domain object or a raw setting into an entity and hand it to the matching
 * DAO.
 */
package com.evbedex.lasratitas.source.local

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob
import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.data.entity.database.CaptionEntity
import com.evbedex.lasratitas.domain.data.entity.database.DownloadQualityEntity
import com.evbedex.lasratitas.domain.data.entity.database.PlayNextEntity
import com.evbedex.lasratitas.domain.data.entity.database.PlayerQualityEntity
import com.evbedex.lasratitas.domain.data.entity.database.UserEntity
import com.evbedex.lasratitas.domain.data.entity.download.DownloadCaption
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.VideoQuality
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * Every method fetches its DAO from appDatabase at call time, and the class holds no state of its
 * own.
 */
class LocalRepositoryImpl @Inject constructor(private val appDatabase: AppDatabase) : LocalRepository {

    override fun insertCaptions(list: List<DownloadCaption>): Flow<List<Long>> {
        // The flow is cold, so the insert runs only when the flow is collected, not when
        // insertCaptions is called, and each collection inserts the list again.
        return flow {
            val result = appDatabase
                .getDownloadCaptionDao()
                .insertAll(captions = list.map { it.toDownloadCaptionEntity() })
            emit(result)
        }
    }

    override fun getHistoryLastPosition(videoId: String): Flow<Long?> {
        return flow {
            val videoEntity = appDatabase.getHistoryDao()
                .findByIds(videoId)
            // Emits null when no history row matches videoId, so callers cannot tell a missing row
            // from a stored null position.
            emit(videoEntity?.lastPosition)
        }
    }

    override fun observeFavoriteCount(): Flow<Int> {
        return appDatabase.getFavoriteDao().observeCount()
    }

    override fun checkUserData(): Flow<AppUser?> {
        // Re-emits whenever the DAO's observed user changes, and a missing user becomes null
        // instead of ending the flow.
        return appDatabase.getUserDao().observeUser().map { userEntity ->
            userEntity?.toAppUser()
        }
    }

    override fun getAllFavorite(): Flow<List<Video>> {
        return appDatabase.getFavoriteDao().observeAll().map {
            it.map { favoriteEntity -> favoriteEntity.toVideo() }
        }
    }

    // Play-next is on unless a stored setting says otherwise
    override fun getPlayNext(): Flow<Boolean> {
        return flow {
            val playNext: PlayNextEntity? = appDatabase.getPlayNextDao().getNext()
            emit(playNext?.enabled ?: true)
        }
    }
    
    override suspend fun setUserCaption(language: String) {
        val caption = CaptionEntity(lang = language)
        appDatabase.getCaptionDao().insertCaption(caption = caption)
    }

    override fun getCaptionByContentId(
        videoId: String,
    ): Flow<List<DownloadCaption>> {
        return flow {
            val caption = appDatabase.getDownloadCaptionDao().getByIds(videoId)
            // A null or empty result emits nothing, so the flow completes with no value rather
            // than an empty list, and first() on it throws NoSuchElementException.
            if (!caption.isNullOrEmpty()) {
                emit(caption.map { it.toDownloadCaption() })
            }
        }
    }

    override fun getUserCaption(): Flow<String?> {
        return flow {
            val data = appDatabase.getCaptionDao().getCaption()
            emit(data?.lang)
        }
    }

    override suspend fun insertAppData(appData: AppData) {
        val data = appData.toEntity()
        appDatabase.getAppDao().insertApp(data)
    }

    // Stores the default download quality when none has been saved yet
    override suspend fun defaultQuality() {
        val downloadQuality = appDatabase.getDownloadQualityDao().getDownloadQuality()
        // The row is written only when none exists, so repeated calls never overwrite a quality
        // saved by setDownloadQuality, which writes unconditionally.
        if (downloadQuality == null) {
            val downloadQualityEntity =
                DownloadQualityEntity(quality = VideoQuality.toLabel(VideoQuality.large.instance))
            appDatabase.getDownloadQualityDao().insertDownloadQuality(downloadQualityEntity)
        }
    }

    override suspend fun clearUserData() {
        appDatabase.getUserDao().deleteAll()
    }

    override suspend fun setPlayerQuality(quality: String) {
        val playerQualityEntity = PlayerQualityEntity(quality = quality)
        appDatabase.getPlayerQualityDao().insert(data = playerQualityEntity)
    }


    override fun isFavorite(videoId: Int): Flow<Boolean> {
        return flow {
            val count = appDatabase.getFavoriteDao().getCountById(videoId)
            // Any count above zero, duplicates included, gives true. The value is read once per
            // collection and does not update after addFavorite or removeFavorite.
            emit(count > 0)
        }
    }

    override suspend fun removeFavorite(video: Video) {
        appDatabase.getFavoriteDao().deleteById(video.id)
    }

    override suspend fun addFavorite(video: Video) {
        appDatabase.getFavoriteDao().insert(video.toFavoriteEntity())
    }

    override suspend fun clearHistory() {
        appDatabase.getHistoryDao().deleteAll()
    }

    override suspend fun insertUser(user: AppUser) {
        appDatabase.getUserDao().insert(user.toEntity())
    }

    override suspend fun setDownloadQuality(quality: String) {
        val downloadQualityEntity = DownloadQualityEntity(quality = quality)
        appDatabase.getDownloadQualityDao().insertDownloadQuality(downloadQualityEntity)
    }

    override suspend fun insertAdmob(appAdmob: AppAdmob) {
        appDatabase.getAdmobDao().insertAdmob(appAdmob.toEntity())
    }

    /**
     * This is neither suspend nor a Flow, so the DAO query runs directly on the caller's thread.
     */
    override fun getCurrentUser(): UserEntity? {
        return appDatabase.getUserDao().getUser()
    }

    override suspend fun updateHistoryProgress(position: Long, duration: Long, video: Video) {
        // Progress is stored by inserting a whole history entity built from the video, and
        // getHistoryLastPosition later reads lastPosition back from it.
        appDatabase.getHistoryDao().insert(video.toHistoryEntity(lastPosition = position, totalDuration = duration))
    }

    override suspend fun setPlayNext(enabled: Boolean) {
        appDatabase.getPlayNextDao().insert(PlayNextEntity(enabled = enabled))
    }

    override fun getAdmobData(): Flow<AppAdmob> {
        return flow {
            val admobData = appDatabase.getAdmobDao().getAdmob()
            // With no stored admob row the flow completes empty, so collectors must handle getting
            // no value.
            if (admobData != null) {
                emit(admobData.toAppAdmob())
            }
        }
    }

    override fun getPlayerQuality(): Flow<UserQuality> {
        return flow {
            val playerQuality = appDatabase.getPlayerQualityDao().getQuality()
            // Emits nothing until setPlayerQuality has stored a row, because no default is written
            // for player quality.
            if (playerQuality != null) {
                emit(playerQuality.toUserQuality())
            }
        }
    }

    override fun getHistories(): Flow<List<Video>> {
        return flow {
            // orEmpty turns a null result into an empty list, so this flow always emits exactly
            // one list, unlike getCaptionByContentId.
            val videoData = appDatabase.getHistoryDao().getAll().orEmpty().map { it.toVideo() }
            emit(videoData)
        }
    }

    override fun getDownloadQuality(): Flow<VideoQuality> {
        return flow {
            val downloadQuality = appDatabase.getDownloadQualityDao().getDownloadQuality()
            // Stays empty until defaultQuality or setDownloadQuality has stored a row, so
            // defaultQuality must run first if callers expect a value.
            if (downloadQuality != null) {
                emit(downloadQuality.getVideoQuality())
            }
        }
    }

}
