/*
 * Keeps the stored favorite videos as a read-only StateFlow for the favorites screen. On creation
 * it subscribes to the repository's favorites flow and copies each list it emits into a private
 * mutable flow. Observers see an empty list until the first emission, then the latest list.
 */
package com.evbedex.lasratitas.presenter.screen.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.source.local.LocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class FavoriteViewModel @Inject constructor(
    private val localRepository: LocalRepository
) : ViewModel() {

    private val mutableFavorites = MutableStateFlow<List<Video>>(listOf())
    val favorites: StateFlow<List<Video>> = mutableFavorites.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            localRepository.getAllFavorite()
                .onEach {
                    mutableFavorites.emit(it)
                }.launchIn(viewModelScope)
        }
    }

}
