/*
 * Defines the contract for data kept on the device: app settings and ad configuration, favorites,
 * watch history, captions, playback and download quality, and the signed-in user. Reads are
 * exposed as Flow values that callers collect to observe changes, while most writes are suspend
 * functions that must run inside a coroutine. Signatures use API, video and download model types
 * rather than database entities, except getCurrentUser, which returns a UserEntity directly.
 */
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
import com.evbedex.lasratitas.domain.data.entity.download.DownloadCaption
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.extension.VideoQuality

interface LocalRepository {

    // App Data
    suspend fun insertAppData(appData: AppData)

    // App Admob
    suspend fun insertAdmob(appAdmob: AppAdmob)
    suspend fun setPlayNext(enabled: Boolean)
    fun getAdmobData(): Flow<AppAdmob>

    // Favorite
    fun getAllFavorite(): Flow<List<Video>>
    fun isFavorite(videoId: Int): Flow<Boolean>
    suspend fun addFavorite(video: Video)
    suspend fun removeFavorite(video: Video)
    suspend fun setPlayerQuality(quality: String)

    // History
    fun observeFavoriteCount(): Flow<Int>
    suspend fun clearHistory()
    fun getHistories(): Flow<List<Video>>
    fun getHistoryLastPosition(videoId: String): Flow<Long?>
    suspend fun updateHistoryProgress(position: Long, duration: Long, video: Video)

    // Caption
    fun insertCaptions(list: List<DownloadCaption>): Flow<List<Long>>
    fun getCaptionByContentId(videoId: String): Flow<List<DownloadCaption>>
    fun getUserCaption(): Flow<String?>

    //Play Next
    fun getPlayNext(): Flow<Boolean>

    //Player Quality
    fun getPlayerQuality(): Flow<UserQuality>
    fun getDownloadQuality(): Flow<VideoQuality>
    suspend fun defaultQuality()

    //User
    suspend fun insertUser(user: AppUser)
    fun checkUserData(): Flow<AppUser?>
    /**
     * Being neither suspend nor a Flow, this returns synchronously on the calling thread, so the
     * caller decides which thread that is and must handle a null result.
     */
    fun getCurrentUser(): UserEntity?
    suspend fun setUserCaption(language: String)
    suspend fun setDownloadQuality(quality: String)
    suspend fun clearUserData()
}
