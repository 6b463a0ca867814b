package com.evbedex.lasratitas.domain.config

object AppConfig {
    val baseUrl: String =
        "https://video.example/api/v3/"
            .replace("api/v3/", "")
}
