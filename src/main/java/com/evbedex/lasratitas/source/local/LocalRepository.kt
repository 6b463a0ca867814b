package com.evbedex.lasratitas.source.local

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob
import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity
import com.evbedex.lasratitas.domain.data.entity.database.CaptionEntity
import com.evbedex.lasratitas.domain.data.entity.database.FavoriteEntity
import com.evbedex.lasratitas.domain.data.entity.database.HistoryEntity
import com.evbedex.lasratitas.domain.data.entity.database.PlayNextEntity
import com.evbedex.lasratitas.domain.data.entity.database.PlayerQualityEntity
import com.evbedex.lasratitas.domain.data.entity.database.UserEntity
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import kotlinx.coroutines.flow.Flow

/**
 * Contract for on-device storage, kept apart from the network layer in RemoteRepository.
 */
interface LocalRepository {

    // App Data
    suspend fun insertAppData(appData: AppData)
    /**
     * Nullable, so callers must handle the case where no app data has been stored yet.
     */
    suspend fun getAppData(): AppData?
    suspend fun clearAppData()

    // App Admob
    suspend fun insertAdmob(appAdmob: AppAdmob)
    suspend fun setAdsEnabled(enabled: Boolean)
    suspend fun getAdmobData(): AdmobEntity?

    // Favorite
    val allFavorite: Flow<List<FavoriteEntity>>
    /**
     * Favorites can be removed by the whole Video or by id alone through deleteFavorite.
     */
    suspend fun addFavorite(video: Video)
    suspend fun removeFavorite(video: Video)
    suspend fun deleteFavorite(videoId: String)
    suspend fun clearFavorites()

    // History
    fun observeHistory(): Flow<List<HistoryEntity>>
    /**
     * Callers must treat both null and an empty list as having no history.
     */
    suspend fun getAllHistory(): List<HistoryEntity>?
    suspend fun updateHistoryProgress(position: Long, duration: Long, video: Video)
    suspend fun clearHistory()

    // Caption
    suspend fun getCaptionLanguage(language: String): CaptionEntity?

    //Play Next
    suspend fun getPlayNextList(): List<PlayNextEntity>?

    //Player Quality
    suspend fun getPlayerQualityById(id: Int): PlayerQualityEntity?

    //User
    suspend fun insertUser(user: AppUser)
    /**
     * A Flow that emits again when user data changes, unlike the one-shot getCurrentUser.
     */
    fun checkUserData(): Flow<AppUser?>
    suspend fun getCurrentUser(): UserEntity?
    suspend fun findUserByToken(token: String): UserEntity?
    suspend fun deleteUser(id: String)

    /**
     * Not a suspend function, so any lookup it does runs synchronously on the caller's thread.
     */
    fun getUserData(): UserEntity?

    suspend fun insertVideos(videos: List<Video>)
    suspend fun getVideoById(videoId: String): Video?

    suspend fun clearDownloads()
}
