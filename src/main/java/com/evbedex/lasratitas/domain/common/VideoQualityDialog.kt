/*
 * One dialog quality option: its index, quality value, width and height.
 */
package com.evbedex.lasratitas.domain.common

import com.evbedex.lasratitas.domain.extension.VideoQuality

data class VideoQualityDialog(val index: Int, val videoQuality: VideoQuality, val width: Int, val height:Int)
