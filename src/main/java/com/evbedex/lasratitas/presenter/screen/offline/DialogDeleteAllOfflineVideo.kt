/*
 * Asks the user to confirm before every offline video in the library is removed.
 * DialogDeleteAllOfflineVideo builds a Material 3 AlertDialog from small composable lambdas for
 * the icon, title, message and two buttons. It passes the user's choice back through onConfirm or
 * onCancel. It holds no state of its own, so the caller decides when it appears and must stop
 * composing it after either callback to close it.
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
fun DialogDeleteAllOfflineVideo(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onCancel : () -> Unit,
) {

    // The visible texts are fixed Spanish literals with no styling of their own, so each takes the
    // theme defaults that AlertDialog gives its slot.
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

    // The corners come from the theme's large shape, so the dialog follows any change to
    // MaterialTheme.shapes.
    val shape = MaterialTheme.shapes.large

    // onDismissRequest reuses onCancel, so tapping outside or pressing back reports the same
    // result as the cancel button.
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
 * The RowScope receiver matches the type of Button's content slot, and the error colour marks the
 * delete action as destructive.
 */
private val confirmButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.delete),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.error
    )
}

private val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * With a null contentDescription, accessibility services treat the icon as decorative and leave
 * the meaning to the title text.
 */
private val warningIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = null
    )
}

private val titleText = @Composable {
    Text(
        text = stringResource(R.string.delete_all_videos),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.ExtraBold
    )
}

private val messageText = @Composable {
    Text(
        text = stringResource(R.string.are_you_sure_you_want_to_delete_all_videos),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center
    )
}
