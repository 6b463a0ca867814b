/*
 * Asks the user to confirm deleting a single offline video before anything is removed.
 * DialogDeleteOfflineVideo assembles a Material 3 AlertDialog from composable lambdas for the
 * warning icon, title, message, delete button and cancel button. It then forwards the choice
 * through onConfirm or onCancel. It keeps no state and deletes nothing itself: the caller shows it
 * by composing it and hides it by ceasing to do so after either callback.
 */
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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evbedex.lasratitas.R

@Composable
fun DialogDeleteOfflineVideo(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onCancel : () -> Unit,
) {

    // These labels are Spanish literals, not string resources, so they read the same whatever the
    // device locale is.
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

    // A back press or a tap outside the dialog calls onCancel, so to the caller a dismissed dialog
    // and a cancelled delete look the same.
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

/**
 * The bold weight and the red error colour set the delete label apart from cancel, and the
 * RowScope receiver lets the lambda serve as a Button's content.
 */
private val confirmButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.delete_video_text),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.error
    )
}

private val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * With a null contentDescription, screen readers skip this icon.
 */
private val warningIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = null
    )
}

/**
 * ExtraBold titleMedium makes the title heavier than the centered bodyMedium message beneath it.
 */
private val titleText = @Composable {
    Text(
        text = stringResource(R.string.delete_single_file),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.ExtraBold
    )
}

private val messageText = @Composable {
    Text(
        text = stringResource(R.string.are_you_sure_you_want_to_delete_video),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center
    )
}
