/*
 * Holds the video quality for either the player or the download setting, chosen by the "type"
 * saved-state argument, and exposes it as a StateFlow that stays null until the repository first
 * emits. On creation it subscribes to the matching repository flow, and updateQuality writes the
 * chosen resolution's name back and emits its quality at once.
 */
package com.evbedex.lasratitas.presenter.screen.resolution

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.extension.ScreenResolutionType
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.presenter.component.video.VideoResolution
import com.evbedex.lasratitas.source.local.LocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class VideoResolutionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val localRepository: LocalRepository
) : ViewModel() {
    /**
     * requireNotNull throws during construction if the argument is absent, and valueOf later
     * throws if the string names no ScreenResolutionType constant.
     */
    val type: String  = requireNotNull(savedStateHandle.get<String>("type"))

    private val _quality = MutableStateFlow<VideoQuality?>(null)
    val quality = _quality.asStateFlow()

    init {
        when(ScreenResolutionType.valueOf(type)){
            ScreenResolutionType.PLAYER -> viewModelScope.launch(Dispatchers.IO) {
                // Player settings arrive as an object whose videoQuality is taken, and launchIn
                // ties collection to viewModelScope, so it stops when the ViewModel is cleared.
                localRepository.getPlayerQuality().onEach { _quality.emit(it.videoQuality) }.launchIn(viewModelScope)
            }
            ScreenResolutionType.DOWNLOAD -> viewModelScope.launch(Dispatchers.IO) {
                localRepository.getDownloadQuality().onEach { _quality.emit(it) }.launchIn(viewModelScope)
            }
        }
    }

    fun updateQuality(videoResolution: VideoResolution) {
        when(ScreenResolutionType.valueOf(type)){
            ScreenResolutionType.PLAYER -> viewModelScope.launch(Dispatchers.IO) {
                localRepository.setPlayerQuality(videoResolution.name)
                // Emitting here updates the screen without relying on the repository flow to emit
                // again.
                _quality.emit(videoResolution.resolution)
            }
            ScreenResolutionType.DOWNLOAD -> viewModelScope.launch(Dispatchers.IO) {
                localRepository.setDownloadQuality(videoResolution.name)
                _quality.emit(videoResolution.resolution)
            }
        }
    }
}
