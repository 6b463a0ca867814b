/*
 * Keeps four composable slot lambdas as single shared values. Two render localized text through
 * stringResource, which is resolved when composed so the text follows the current locale. The
 * other two draw Material icons.
 */
package com.evbedex.lasratitas.presenter.component.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.RemoveShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evbedex.lasratitas.R

// Reusable composable slots for the profile account section.
internal object ProfileAccountLambdas {
    val accountTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(
                R.string.account_profile_detail_title
            )
        )
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services announce
     * nothing for it.
     */
    val removeCartIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.RemoveShoppingCart, contentDescription = null)
    }

    val accountSubtitleLambda: @Composable () -> Unit = {
        Text(
            stringResource(
                R.string.delete_account_detail
            )
        )
    }

    /**
     * The auto-mirrored Logout icon flips horizontally in right-to-left layouts.
     */
    val logoutIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.Logout, contentDescription = null)
    }
}
