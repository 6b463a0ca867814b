/*
 * Renders a remote image at a fixed aspect ratio through Coil, with optional grayscale and a
 * shimmer modifier driven by showShimmer. An extension on the application context builds the
 * request from the URL, and Coil's shared image loader loads it. The same local drawable stands in
 * both while the image loads and after a load fails.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.Coil
import coil.compose.AsyncImage
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.util.buildImageRequest
import com.evbedex.lasratitas.presenter.component.shimmer.shimmerLoading

@Composable
fun VideoThumbnails(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    aspectRatio: Float = (16f / 9f),
    contentScale: ContentScale = ContentScale.Crop,
    showShimmer: Boolean = false,
    grayscale: Boolean = false
) {

    val context = LocalContext.current.applicationContext

    val builder = context.buildImageRequest(imageUrl)
    val imageLoader = Coil.imageLoader(context)
    // The placeholder and error painters use the same drawable, so a loading image and a failed
    // load look the same.
    val placeHolder = painterResource(id = R.drawable.no_repeat)
    val noRepeat = painterResource(id = R.drawable.no_repeat)

    AsyncImage(
        model = builder,
        imageLoader = imageLoader,
        contentDescription = null,
        modifier = modifier
            .aspectRatio(aspectRatio)
            .shimmerLoading(visible = showShimmer, shape = null),
        colorFilter = if (grayscale) {
            ColorFilter.colorMatrix(
                ColorMatrix().apply {
                    // Saturation 0 turns every pixel gray; the saturation of 1 in the other branch
                    // is the identity matrix and leaves colors unchanged.
                    setToSaturation(0f)
                }
            )
        } else {
            ColorFilter.colorMatrix(
                ColorMatrix().apply {
                    setToSaturation(1f)
                }
            )
        },
        contentScale = contentScale,
        placeholder = placeHolder,
        error = noRepeat
    )
}
