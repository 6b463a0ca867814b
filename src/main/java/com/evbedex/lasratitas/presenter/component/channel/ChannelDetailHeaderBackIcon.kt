/*
 * Supplies a filled back-arrow icon with no content description as a composable lambda value,
 * usable wherever a composable slot is expected.
 */
package com.evbedex.lasratitas.presenter.component.channel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val ChannelDetailHeaderBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBackIosNew,
        contentDescription = null
    )
}
