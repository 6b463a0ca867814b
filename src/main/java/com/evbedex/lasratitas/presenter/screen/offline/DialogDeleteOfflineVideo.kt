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
 * Asks before deleting one offline video. This function does not name the video, so the caller
 * must keep track of which one to delete when onConfirm fires.
 */
@Composable
fun DialogDeleteOfflineVideo(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onCancel : () -> Unit,
) {

    val titleText = @Composable {
        Text(
            text = "Borrar el video"
        )
    }

    val messageText = @Composable {
        Text(
            text = "Seguro que quieres eliminar el video?"
        )
    }

    val cancelButtonText = @Composable {
        Text(
            text = "CANCELAR"
        )
    }

    val confirmButtonText = @Composable {
        Text(
            text = "BORRAR"
        )
    }

    val warningIcon = @Composable {
        Icon(
            imageVector = Icons.Rounded.Warning,
            contentDescription = "Icono advertencia",
        )
    }

    val shape = MaterialTheme.shapes.large

    // Dismissing by back press or an outside tap runs the same onCancel as the cancel button, so
    // the video is kept.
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
