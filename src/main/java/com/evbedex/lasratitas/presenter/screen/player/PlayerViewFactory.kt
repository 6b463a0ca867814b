/*
 * Builds the native player view for embedding in Compose. Each call creates a new StyledPlayerView
 * bound to the given ExoPlayer. The view has the built-in controller turned off, keeps the screen
 * on and fills its parent, and its subtitles are restyled.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.StyledPlayerView

internal class PlayerViewFactory(
    private val player: ExoPlayer
) : (Context) -> StyledPlayerView {
    override fun invoke(ctx: Context): StyledPlayerView {
        return StyledPlayerView(ctx).apply {
            this.player = this@PlayerViewFactory.player
            // With the controller off, the view draws no playback controls of its own.
            useController = false
            // Keeps the display awake while this view is attached and visible.
            keepScreenOn = true
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Estilo para los subtítulos
            subtitleView?.apply {
                // Padding is in raw pixels, so the 80-pixel inset looks smaller on denser screens.
                setPadding(80, 80, 80, 80)
                // Arguments in order: white text, black background at 70% opacity, transparent
                // window, edge type 0 (none) with a transparent edge colour, and a null typeface
                // for the default font.
                setStyle(
                    CaptionStyleCompat(
                        Color.White.toArgb(),
                        Color.Black.copy(alpha = 0.7f).toArgb(), // Fondo semitransparente
                        Color.Transparent.toArgb(),
                        0,
                        Color.Transparent.toArgb(),
                        null
                    )
                )
                // Ignoring embedded styles stops the cues from overriding the style set above.
                setApplyEmbeddedStyles(false)
            }
        }
    }
}
