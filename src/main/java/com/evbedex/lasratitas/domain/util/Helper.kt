/*
 * Collects small helpers for URI encoding, finding the Activity behind a Context, time and number
 * formatting, reading raw resources, hiding system bars, cached image requests, expiry checks,
 * toasts, opening links and cache keys. Many helpers come as an extension plus a plain function,
 * one calling the other. @JvmName gives each pair distinct JVM names so their compiled signatures
 * don't clash.
 */
package com.evbedex.lasratitas.domain.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.annotation.RawRes
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.evbedex.lasratitas.presenter.MainActivity
import com.google.accompanist.systemuicontroller.SystemUiController
import java.net.URL
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong


internal fun String.decodeUri(): String = Uri.decode(this)

@JvmName("decodeUriOf")
internal fun decodeUri(value: String) = value.decodeUri()

internal fun String.encodeUri(): String = Uri.encode(this)

/**
 * Unwraps ContextWrapper layers recursively through baseContext until it meets an Activity, and
 * returns null when the chain ends at a plain Context.
 */
internal fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

internal fun duration(millis: Long): String =
    if (millis == 0L) "..."
    else TimeUnit.MILLISECONDS.let { unit ->
        String.format(
            "",
            unit.toMinutes(millis),
            unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis))
        )
    }

// Reads the "clen" query parameter, falling back to a default size
internal fun getContentLength(url: URL): Long {
    // Each pair splits on '=', and a missing key or value becomes empty, so "itag=18&clen=5000"
    // yields 5000. A non-numeric clen throws NumberFormatException.
    val clen = url.query
        .split('&')
        .map { it.split('=').let { pair -> (pair.firstOrNull() ?: "") to (pair.drop(1).firstOrNull() ?: "") } }
        .firstOrNull { it.first == "clen" }
        ?.second
        ?.toLong()
    return clen ?: 30_000_000
}

/**
 * Negative input counts as zero, and an hour or more adds an hours field: 3,725,000 ms is 3725 s,
 * giving 1:02:05, while 65,000 ms gives 01:05.
 */
internal fun formatDuration(millis: Long): String {
    val seconds = millis.coerceAtLeast(0) / 1000
    return if (seconds >= 3600) String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    else String.format("%02d:%02d", seconds / 60, seconds % 60)
}

internal fun readRawResource(context: Context, @RawRes resId: Int): String {
    val inputStream = context.resources.openRawResource(resId)
    // The buffer is sized from available() and filled by a single read, then decoded with the
    // platform default charset.
    val bytes = ByteArray(inputStream.available())
    inputStream.read(bytes)
    inputStream.close()
    return String(bytes)
}

/**
 * Hides both status and navigation bars, which reappear briefly when the user swipes from a screen
 * edge.
 */
internal fun configureSystemUi(systemUiController: SystemUiController) {
    systemUiController.apply {
        isStatusBarVisible = false
        isSystemBarsVisible = false
        isNavigationBarVisible = false
        systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * The data string serves as both memory and disk cache key, so requests for the same string share
 * entries, and the crossfade lasts 100 ms.
 */
internal fun buildImageRequest(context: Context, data: String): ImageRequest {
    return ImageRequest.Builder(context).apply {
        this.data(data)
        memoryCacheKey(MemoryCache.Key(data.toString()))
        diskCacheKey(data.toString())
        memoryCachePolicy(CachePolicy.ENABLED)
        diskCachePolicy(CachePolicy.ENABLED)
        this.crossfade(100)
    }.build()
}

@JvmName("buildImageRequestFor")
internal fun Context.buildImageRequest(data: String) = buildImageRequest(this, data)

@JvmName("isExpiredAt")
internal fun Long.isExpired() = isExpired(this)

/**
 * Only a time strictly after expiresAt counts as expired, so an equal time is still valid.
 */
internal fun isExpired(expiresAt: Long): Boolean {
    val currentTime = System.currentTimeMillis()
    return currentTime > expiresAt
}

internal fun Context.showToast(message: String?) {
    Toast.makeText(
        this,
        message,
        Toast.LENGTH_LONG
    ).show()
}



@JvmName("showToastIn")
internal fun showToast(context: Context, message: String?) = context.showToast(message)

@JvmName("openUriIn")
internal fun openUri(context: Context, uri: String) = context.openUri(uri)

/**
 * A failure to start the view intent, such as no app handling the URI, is logged under
 * MainActivity's class name instead of being thrown.
 */
internal fun Context.openUri(uri: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(uri) }
        startActivity(intent)
    } catch (e: Exception) {
        Log.e(MainActivity::class.java.name, e.message.toString())
    }
}

internal fun sanitize(value: String): String {
    val regex = "".toRegex()
    return value.replace(regex, "")
        .replace("#", "")
}

@JvmName("sanitizeText")
internal fun String.sanitize() = sanitize(this)

@JvmName("formatDecimalOf")
internal fun Double.formatDecimal() = formatDecimal(this)

/**
 * Keeps at most two fraction digits and drops trailing zeros, using half-even rounding and the
 * default locale's separator: 3.0 gives "3", 2.456 gives "2.46".
 */
internal fun formatDecimal(price: Double): String {
    val pattern = "#.##"
    val decimalFormat = DecimalFormat(pattern)
    return decimalFormat.format(price)
}

/**
 * A WebVTT cue time, hh:mm:ss.ttt: 3.75 seconds gives 00:00:03.750.
 */
internal fun Double.formatVttTime(): String {
    // Rounds to whole milliseconds first, then splits them into fields, so 3725.5 becomes
    // 3,725,500 ms and gives 01:02:05.500. Locale.ROOT keeps the digits ASCII.
    val millis = (this * 1000).roundToLong()
    return "%02d:%02d:%02d.%03d".format(Locale.ROOT, millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000)
}


/**
 * The suffixes give the audio and video entries for the same id distinct keys, and the function
 * forms below just return these properties.
 */
val String.audioCacheKey: String get() = plus("-audio")
val String.videoCacheKey: String get() = plus("-video")

fun String.videoCacheKey() = videoCacheKey

fun String.audioCacheKey() = audioCacheKey
