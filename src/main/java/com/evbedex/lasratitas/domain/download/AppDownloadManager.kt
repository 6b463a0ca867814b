/*
 * Declares an empty class whose only content is a no-argument constructor that Dagger can inject.
 */
package com.evbedex.lasratitas.domain.download

import javax.inject.Inject

class AppDownloadManager @Inject constructor()
