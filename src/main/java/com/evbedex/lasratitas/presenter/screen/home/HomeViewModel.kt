/*
 * Loads home content through the home use case and splits it into three video-list flows plus
 * loading and error flags for the screen to observe. Collection starts in init and is bound to
 * viewModelScope. Each DataState switches the flags, and only Success touches the lists, so a
 * later Error keeps the last lists shown.
 */
package com.evbedex.lasratitas.presenter.screen.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.usecase.ApiHomeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeUseCase: ApiHomeUseCase
) : ViewModel() {
    private val mutableFirstVideos = MutableStateFlow<List<Video>>(emptyList())
    val firstVideos = mutableFirstVideos.asStateFlow()

    private val mutableSecondVideos = MutableStateFlow<List<Video>>(emptyList())
    val secondVideos = mutableSecondVideos.asStateFlow()

    val mutableThirdVideos = MutableStateFlow<List<Video>>(emptyList())
    val thirdVideos = mutableThirdVideos.asStateFlow()

    /**
     * Starts true so the screen shows loading before the first DataState arrives.
     */
    private val mutableLoading = MutableStateFlow(true)
    val loading = mutableLoading.asStateFlow()

    private val mutableError = MutableStateFlow(false)
    val error = mutableError.asStateFlow()

    init {
        viewModelScope.launch {
            fetchHomeData()
        }
    }

    /**
     * Returns as soon as collection is started; calling it again adds a second collector writing
     * to the same flows.
     */
    suspend fun fetchHomeData() {
        homeUseCase().onEach { dataState ->
            when (dataState) {
                is DataState.Error -> {
                    Log.d(HomeViewModel::class.java.name, "fetchHomeData: ${dataState.exception.message}")
                    // Loading ends with the failure, so the screen shows the error, not the
                    // placeholders.
                    mutableLoading.emit(false)
                    mutableError.emit(true)
                }

                is DataState.Loading -> {
                    // A new Loading also clears any earlier error flag while the load runs.
                    mutableLoading.emit(true)
                    mutableError.emit(false)
                }

                is DataState.Success -> {
                    mutableLoading.emit(false)
                    val appHome = dataState.data
                    // Each section feeds its own flow: banner to first, most to second,
                    // latest to third.
                    mutableFirstVideos.emit(appHome.banner)
                    mutableSecondVideos.emit(appHome.most)
                    mutableThirdVideos.emit(appHome.latest)
                }
            }
        }.launchIn(viewModelScope)
    }
}
