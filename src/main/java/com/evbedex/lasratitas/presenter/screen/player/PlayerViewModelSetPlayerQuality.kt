package com.evbedex.lasratitas.presenter.screen.player

/**
 * Stores quality as the player quality.
 */
internal suspend fun PlayerViewModel.setPlayerQuality(quality: String) {
    localRepository.setPlayerQuality(quality)
}
