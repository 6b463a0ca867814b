/*
 * Holds the state of a channel detail screen: it builds the channel from navigation arguments and
 * fetches that channel's videos page by page from ApiChannelDetailUseCase. The init block requests
 * page 1, and loadPage requests the next page or the same page again. Both run the same handling,
 * turning each DataState into the loading, error, empty and video-list flows the screen observes.
 * Results accumulate in videos across pages, and each even page gets one placeholder Video
 * inserted among its new items. _page is shared by all requests and is read when each result
 * arrives, not when it was requested.
 */
package com.evbedex.lasratitas.presenter.screen.channel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.api.AppChannel
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.domain.usecase.ApiChannelDetailUseCase
import com.evbedex.lasratitas.domain.util.decodeUri
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChannelDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val channelDetailUseCase: ApiChannelDetailUseCase
) :
    ViewModel() {

    /**
     * Each navigation argument must be present; requireNotNull throws IllegalArgumentException
     * when one is missing, so creating the ViewModel fails.
     */
    private val id = requireNotNull(savedStateHandle.get<Int>("id"))
    private val ids = requireNotNull(savedStateHandle.get<String>("ids"))
    private val title = requireNotNull(savedStateHandle.get<String>("title"))
    private val thumb = requireNotNull(savedStateHandle.get<String>("thumb"))

    /**
     * Placeholder with id -1 until init replaces it with the decoded arguments.
     */
    private val _channel = MutableStateFlow(AppChannel(-1, "", "", ""))
    val channel: StateFlow<AppChannel> = _channel.asStateFlow()

    private val _videos = MutableStateFlow(emptyList<Video>())
    val videos: StateFlow<List<Video>> = _videos.asStateFlow()

    /**
     * Starts true so the screen shows loading before the first result; only a Success sets it to
     * false.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isError = MutableStateFlow(false)
    val isError: StateFlow<Boolean> = _isError.asStateFlow()

    /**
     * Current page, starting at 1; it only grows, through loadPage(true).
     */
    private val _page = MutableStateFlow(1)

    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty.asStateFlow()

    init {
        // ids, title and thumb are passed through decodeUri here, and ids is decoded again for
        // each fetch.
        _channel.value = AppChannel(
            id = id,
            ids = decodeUri(ids),
            title = decodeUri(title),
            thumb = decodeUri(thumb)
        )

        // Fetches page 1. onEach handles every emission and launchIn collects the flow in
        // viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            channelDetailUseCase(_page.value, decodeUri(ids)).onEach { state ->
                when (state) {
                    is DataState.Error -> {
                        Log.d(
                            ChannelDetailViewModel::class.java.name,
                            "fetchChannelDetailData: ${state.exception.message}"
                        )
                        // An error only raises the flag; videos and isLoading keep their previous
                        // values.
                        _isError.emit(true)
                    }

                    is DataState.Loading -> {
                        // A new Loading clears a previous error before the request resolves.
                        _isError.emit(false)
                        if (_page.value == 0) {
                            _isLoading.emit(true)
                        }
                    }

                    is DataState.Success -> {
                        val data = state.data
                        _isLoading.emit(false)
                        // isEmpty reflects only this batch, so a later empty page sets it true
                        // even when earlier videos exist.
                        _isEmpty.emit(data.isEmpty())

                        // Odd pages (1, 3, ...) are appended unchanged; even pages go through the
                        // placeholder branch.
                        if (_page.value % 2 != 0) {
                            _videos.update { it + data }
                        } else {
                            // On even pages a placeholder item is inserted in the middle of the new items
                            _videos.update {
                                // The placeholder's id is the current time plus a random Long,
                                // truncated to Int; its four text fields are empty.
                                val dummy = Video(
                                    (System.currentTimeMillis() + Random.nextLong()).toInt(),
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                                // Each item is appended in order. For [a,b,c,d], size/2 is 2 and
                                // the result is [a,b,dummy,c,d]. Empty data adds no placeholder.
                                var dummyList = emptyList<Video>()
                                data.forEachIndexed { index, it ->
                                    dummyList = if (index == data.size / 2) {
                                        dummyList + dummy + it
                                    } else {
                                        dummyList + it
                                    }
                                }
                                it + dummyList
                            }
                        }
                    }
                }

            }.launchIn(viewModelScope)
        }
    }

    /**
     * With plus true it advances to the next page (1 becomes 2); with false it requests the
     * current page again, and that result is appended to videos again. Each call starts a new
     * collection alongside any earlier ones.
     */
    fun loadPage(plus: Boolean) {
        _page.value = if (plus) _page.value + 1 else _page.value
        viewModelScope.launch {
            channelDetailUseCase(_page.value, decodeUri(ids)).onEach { state ->
                when (state) {
                    is DataState.Error -> {
                        Log.d(
                            ChannelDetailViewModel::class.java.name,
                            "fetchChannelDetailData: ${state.exception.message}"
                        )
                        _isError.emit(true)
                    }

                    is DataState.Loading -> {
                        _isError.emit(false)
                        if (_page.value == 0) {
                            _isLoading.emit(true)
                        }
                    }

                    is DataState.Success -> {
                        val data = state.data
                        _isLoading.emit(false)
                        _isEmpty.emit(data.isEmpty())
                        // The parity check reads _page when the result arrives, so if another
                        // loadPage call advanced the page in the meantime, this batch follows the
                        // newer page's parity.
                        if (_page.value % 2 != 0) {
                            _videos.update { it + data }
                        } else {
                            // On even pages a placeholder item is inserted in the middle of the new items
                            _videos.update {
                                val dummy = Video(
                                    (System.currentTimeMillis() + Random.nextLong()).toInt(),
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                                var dummyList = emptyList<Video>()
                                // For an odd count such as [a,b,c], size/2 is 1, giving
                                // [a,dummy,b,c]; a single item [a] gives [dummy,a].
                                data.forEachIndexed { index, it ->
                                    dummyList = if (index == data.size / 2) {
                                        dummyList + dummy + it
                                    } else {
                                        dummyList + it
                                    }
                                }

                                // New items, with the placeholder, go after all videos already
                                // loaded.
                                it + dummyList
                            }
                        }
                    }
                }

            }.launchIn(viewModelScope)
        }
    }
}
