/*
 * Draws a media progress row: elapsed time, a seek bar and total duration. Two sliders share one
 * Box. The lower slider is disabled and shows the buffered percentage on a 0..100 scale. The upper
 * slider keeps its own thumb value. The caller's sliderPosition reaches that value only after a
 * 200 ms delay, while a drag updates it at once and forwards the value through onSeek.
 */
package com.evbedex.lasratitas.presenter.component.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.domain.util.formatDuration
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import kotlinx.coroutines.delay

/**
 * The values given to currentTime, duration and sliderPosition go to the same formatDuration call
 * or the same range, so they should share one unit. With duration left at 0, the seek range
 * collapses to 0f..0f.
 */
@Composable
fun PlayerSliderView(
    modifier: Modifier = Modifier,
    duration: Long = 0,
    currentTime:Long = 0,
    sliderPosition:Long = 0,
    bufferedPercentage: Int = 0,
    onSeek: (Float) -> Unit = {},
    active: Boolean = false
) {
    // Keeping the thumb position in local state lets a drag move the thumb right away, without
    // waiting for the caller to send back a new sliderPosition.
    var sliderValue by remember { mutableStateOf(0f) }

    // A change to sliderPosition cancels the running effect and starts a new one. Only a value
    // that stays unchanged for the full 200 ms reaches the thumb. For example, positions sent at 0
    // ms and 150 ms leave the thumb untouched until 350 ms.
    LaunchedEffect(sliderPosition) {
        delay(200)
        sliderValue = sliderPosition.toFloat()
    }

    val spacing = LocalSpacing.current
    // The active flag picks bodyMedium over bodySmall for both time labels.
    val style = if(active) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.bodySmall
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = spacing.medium)) {
        // Contenido existente (tiempo actual, barra de progreso, duración)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.small)
        ) {
            Text(
                text = formatDuration(currentTime),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = style
            )

            // With weight(1f), the sliders get all the row width that the two labels leave free.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Read-only buffered level drawn behind the seek bar
                Slider(
                    value = bufferedPercentage.toFloat(),
                    onValueChange = {  },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    valueRange = 0f..100f,
                    colors = SliderDefaults.colors(
                        disabledThumbColor = Color.Blue,
                        disabledActiveTrackColor = Color.Gray
                    )
                )

                // Drawn last in the Box, so it sits over the buffered slider and takes the touches.
                // onSeek gets values in duration's units: with duration 180000, the midpoint sends
                // 90000f.
                Slider(
                    value = sliderValue,
                    onValueChange = {
                        sliderValue = it
                        onSeek(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    valueRange = 0f..duration.toFloat(),
                    colors = SliderDefaults.colors(
                        thumbColor = MaterialTheme.colorScheme.primary,
                        activeTickColor = MaterialTheme.colorScheme.primary,
                        inactiveTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                    )
                )
            }

            // The total duration label is light gray, which sets it apart from the white elapsed
            // label.
            Text(
                text = formatDuration(duration),
                color = Color.LightGray,
                fontWeight = FontWeight.Bold,
                style = style
            )
        }
    }
}
