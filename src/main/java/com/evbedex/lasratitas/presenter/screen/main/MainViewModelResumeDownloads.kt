package com.evbedex.lasratitas.presenter.screen.main

internal suspend fun MainViewModel.resumeAllPendingDownload() {
    // Sends the failed downloads again through the repository; nothing is deleted here.
    downloadRepository.v2ResumeAllDownload()
}
