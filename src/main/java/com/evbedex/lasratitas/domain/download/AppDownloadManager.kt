package com.evbedex.lasratitas.domain.download

/**
 * Has no constructor parameters, properties or methods.
 */
class AppDownloadManager
