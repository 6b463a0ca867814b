package com.evbedex.lasratitas.presenter.screen.offline

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Asks before deleting every offline video. The dialog never hides itself, so the caller must stop
 * showing it from both onConfirm and onCancel.
 */
@Composable
fun DialogDeleteAllOfflineVideo(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onCancel : () -> Unit,
) {

    val titleText = @Composable {
        Text(
            text = "Borrar todos los videos"
        )
    }

    val messageText = @Composable {
        Text(
            text = "¿Eliminar todos los videos de la biblioteca?"
        )
    }

    val cancelButtonText = @Composable {
        Text(
            text = "CANCELAR"
        )
    }

    val confirmButtonText = @Composable {
        Text(
            text = "BORRAR TODO"
        )
    }

    val warningIcon = @Composable {
        Icon(
            imageVector = Icons.Rounded.Warning,
            contentDescription = "Icono advertencia",
        )
    }

    // Read from the theme so the corners follow app-wide shape changes.
    val shape = MaterialTheme.shapes.large

    // Back press and outside taps call onCancel, so every exit except the confirm button counts as
    // a cancel.
    AlertDialog(
        onDismissRequest = onCancel,
        icon = {
            warningIcon()
        },
        title = {
            titleText()
        },
        text = {
            messageText()
        },
        confirmButton = {
            Button(
                onClick = onConfirm
            ) {
                confirmButtonText()
            }
        },
        dismissButton = {
            Button(
                onClick = onCancel
            ) {
                cancelButtonText()
            }
        },
        shape = shape,
        modifier = modifier
    )

}
