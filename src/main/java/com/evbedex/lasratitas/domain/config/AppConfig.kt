package com.evbedex.lasratitas.domain.config

/**
 * The servers the app talks to. The system property "lasratitas.server" (a base url ending in "/")
 * points the app API, the member API and the video site at one other host, such as the stand-ins
 * of stubs/ on this machine; without it the app uses its own urls.
 */
object AppConfig {
    private val server: String? = System.getProperty("lasratitas.server")

    val baseUrl: String = server ?:
        "https://video.example/api/v3/"
            .replace("api/v3/", "")

    val youtubeUrl: String = server ?: "https://www.youtube.com/"
}
