package com.evbedex.lasratitas.presenter.screen.player

/**
 * Stores language as the user's caption language.
 */
internal suspend fun PlayerViewModel.setPlayerCaption(language: String) {
    localRepository.setUserCaption(language)
}
