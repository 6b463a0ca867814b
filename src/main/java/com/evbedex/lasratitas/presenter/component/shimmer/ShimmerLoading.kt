/*
 * Adds a shimmering placeholder to any modifier while content loads, using half-transparent theme
 * colors.
 */
package com.evbedex.lasratitas.presenter.component.shimmer

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.shimmer

fun Modifier.shimmerLoading(visible: Boolean, shape: Shape?): Modifier {
  // Composed so MaterialTheme can be read during composition; a null shape falls back to the
  // theme's large shape.
  return composed {
    placeholder(
      visible = visible,
      color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .5f),
      shape = shape ?: MaterialTheme.shapes.large,
      highlight = PlaceholderHighlight.shimmer(
        highlightColor = MaterialTheme.colorScheme.surface.copy(alpha = .5f)
      )
    )
  }
}
