package com.evbedex.lasratitas.presenter.screen.player

/**
 * Only calls localRepository.deleteFavorite with token.
 */
internal suspend fun PlayerViewModel.setPlayerQuality(token: String) {
    localRepository.deleteFavorite(token)
}
