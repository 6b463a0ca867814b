/*
 * Immutable data model holding an id, two texts, a ProfileItemType, an icon and a hasRightContent
 * flag that defaults to false.
 */
package com.evbedex.lasratitas.presenter.component.profile

import androidx.compose.ui.graphics.vector.ImageVector
import com.evbedex.lasratitas.domain.extension.ProfileItemType

internal data class ProfileItem(
    val id: Int,
    val headTitle: String,
    val subTitle: String,
    val type: ProfileItemType,
    val icon: ImageVector,
    val hasRightContent: Boolean = false
)
