package com.evbedex.lasratitas.presenter.screen.player

/**
 * Only looks up the user for token in localRepository. The result is not used.
 */
internal suspend fun PlayerViewModel.setPlayerCaption(token: String) {
    localRepository.findUserByToken(token)
}
