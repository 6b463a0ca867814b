/*
 * Draws the account card at the top of the profile screen. It reads the current user from the view
 * model's appUserFlow and maps it to one of three account states: guest, logged in without a
 * subscription, or subscribed. That state decides the avatar ring color, the name text, the chip's
 * label, icon and click action, and whether the options menu can be shown. The expandable menu
 * offers a subscription-management link to subscribers and a logout action to any logged-in user.
 */
package com.evbedex.lasratitas.presenter.component.profile

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.AccountAuthType
import com.evbedex.lasratitas.domain.util.openUri
import com.evbedex.lasratitas.domain.util.buildImageRequest
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.ErrorRed
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import kotlinx.coroutines.launch

/**
 * When model is null the card always shows the guest state, and the chip's only action is onClick.
 * The expanded flag and authTypeState live only inside this composable; the caller owns everything
 * else through model and onClick.
 */
@Composable
fun ProfileAccount(modifier: Modifier = Modifier, model: MainViewModel? = null, onClick: () -> Unit = {}) {
    // This context is used both to build the avatar image request and to open the subscriptions
    // URI from the menu.
    val context = LocalContext.current
    // collectAsState subscribes to appUserFlow and recomposes on each new value. A null model
    // makes userState and then user null, which the effect below maps to GUEST.
    val userState = model?.appUserFlow?.collectAsState()
    // authTypeState starts as GUEST and is only updated by the LaunchedEffect, which runs after
    // composition. So a logged-in user is drawn as a guest for the first frame before switching.
    var authTypeState by remember {mutableStateOf(AccountAuthType.GUEST)}
    // The ring color animates toward ErrorRed only for subscribers and toward onPrimary otherwise.
    // A change of account state therefore fades the avatar border rather than snapping.
    val colorState by animateColorAsState(
        if (authTypeState == AccountAuthType.LOGIN_SUBSCRIBED) ErrorRed
        else MaterialTheme.colorScheme.onPrimary, label = "animate_avatar_color"
    )
    // This flag holds the open or closed state of the options menu across recompositions. It is
    // reset to false by each menu action.
    val expanded = remember { mutableStateOf(false) }
    // The scope is bound to this composable, so a logout coroutine still running when the card
    // leaves composition is cancelled.
    val scope  = rememberCoroutineScope()
    val user = userState?.value

    // The effect is keyed on user, so it reruns whenever the collected user value changes. The
    // subscribed check must come first, because the second branch matches any non-null user. For
    // example, a user with isSubscription = false skips the first branch and becomes
    // LOGIN_UNSUBSCRIBE.
    LaunchedEffect(user) {
        authTypeState = when {
            user != null && user.isSubscription -> AccountAuthType.LOGIN_SUBSCRIBED
            user != null -> AccountAuthType.LOGIN_UNSUBSCRIBE
            else -> AccountAuthType.GUEST
        }
    }

    // animateContentSize lets the card's height grow and shrink with a low-stiffness bouncy spring
    // when the menu rows below appear or disappear.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioMediumBouncy,
                    stiffness = Spring.StiffnessLow
                )
            ),
        shape = MaterialTheme.shapes.large,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary,
        ),
    ) {
        // The column stacks the account row above the optional menu rows, all centered
        // horizontally.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Account row with avatar, text and options button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalSpacing.current.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Account avatar and name row
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Borders draw at the edge of the current bounds and padding then shrinks
                    // them, so the modifier order yields nested rings. The 72dp box gets a 5dp
                    // translucent ring, shrinks to 62dp, gets a 3dp solid ring, shrinks to 56dp,
                    // and is clipped to a circle. A missing user sends an empty photo string,
                    // which falls back to the shared placeholder/error drawable.
                    AsyncImage(
                        model = buildImageRequest(context, user?.photo.orEmpty()),
                        contentDescription = null,
                        modifier = Modifier
                            .size(72.dp)
                            .border(BorderStroke(5.dp, colorState.copy(alpha = 0.3f)), CircleShape)
                            .padding(5.dp)
                            .border(BorderStroke(3.dp, colorState), CircleShape)
                            .padding(3.dp)
                            .clip(CircleShape)
                            .aspectRatio(1f),
                        placeholder = painterResource(2131230961),
                        error = painterResource(2131230961),
                    )
                    // The column holds the display name above the account-type chip, with medium
                    // horizontal spacing from the avatar.
                    Column(
                        modifier = Modifier.padding(horizontal = LocalSpacing.current.medium),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Guests see a fixed resource string. Logged-in users see their name, or
                        // an empty line if the name is null; long names are cut to one line with
                        // an ellipsis.
                        Text(
                            text = (if (authTypeState == AccountAuthType.GUEST) stringResource(2131886240) else user?.name.orEmpty()),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // Profile Type Assist Chip
                        AssistChip(
                            onClick = {
                                when (authTypeState) {
                                    // A guest tap goes to the caller's onClick.
                                    AccountAuthType.GUEST -> onClick()
                                    // An unsubscribed user asks the model to show the subscribe
                                    // dialog. Subscribers fall through to the empty branch, so
                                    // their chip does nothing when tapped.
                                    AccountAuthType.LOGIN_UNSUBSCRIBE -> model?.setSubscribeDialogVisible(true)
                                    else -> {}
                                }
                            },
                            label = {
                                // The content of the chip, the text inside it.
                                Text(
                                    text = when (authTypeState) {
                                        // This when is used as a value without an else branch. It
                                        // only compiles because these three cases cover every
                                        // AccountAuthType value, so adding a value requires a
                                        // label here.
                                        AccountAuthType.GUEST -> stringResource(R.string.utils_guest)
                                        AccountAuthType.LOGIN_UNSUBSCRIBE -> stringResource(R.string.utils_no_subscribe)
                                        AccountAuthType.LOGIN_SUBSCRIBED -> stringResource(R.string.utils_subscribe)
                                    },
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            },
                            leadingIcon = {
                                if (authTypeState == AccountAuthType.LOGIN_UNSUBSCRIBE) {
                                    // Leading Icon when login not subscribe
                                    Icon(
                                        painter = painterResource(R.drawable.ic_no_verified),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                } else if (authTypeState == AccountAuthType.LOGIN_SUBSCRIBED) {
                                    // Leading Icon when login has subscribed
                                    Icon(
                                        imageVector = Icons.Filled.Verified,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                } else {
                                    // Leading Icon when guest
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.Login,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            },
                            colors = AssistChipDefaults.assistChipColors(
                                labelColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                leadingIconContentColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                            ),
                            border = AssistChipDefaults.assistChipBorder(
                                enabled = true,
                                borderColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                            ),
                        )
                    }
                }
                // The options button exists only for logged-in states, so guests can never open
                // the menu from here.
                if (authTypeState != AccountAuthType.GUEST) {
                    IconButton(
                        onClick = { expanded.value = !expanded.value },
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f)
                        )
                    ) {
                        // The arrow points up while the menu is open and down while it is closed,
                        // mirroring expanded.
                        val imageVector = if (expanded.value) {
                            Icons.Filled.ArrowDropUp
                        } else {
                            Icons.Filled.ArrowDropDown
                        }
                        Icon(
                            imageVector = imageVector,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                        )
                    }
                }
            }
            // Both menu rows depend only on expanded. The premium row is also limited to
            // subscribers, while the logout row shows for both logged-in states.
            if (expanded.value) {
                if (authTypeState == AccountAuthType.LOGIN_SUBSCRIBED) {
                    // Because clickable comes before the padding and clip, the touch area and
                    // ripple cover the padded space around the rounded row.
                    ListItem(
                        headlineContent = { Text(stringResource(R.string.account_text_options_premium)) },
                        modifier = Modifier
                            .clickable {
                                // The menu is collapsed before leaving the app, so it is closed
                                // when the user comes back.
                                expanded.value = false
                                openUri(context, "https://play.google.com/store/account/subscriptions")
                            }
                            .fillMaxWidth()
                            .padding(vertical = LocalSpacing.current.small, horizontal = LocalSpacing.current.medium)
                            .clip(RoundedCornerShape(MaterialTheme.shapes.large.topStart)),
                        leadingContent = {
                            Icon(
                                imageVector = Icons.Filled.Cancel,
                                contentDescription = null,
                                tint = ErrorRed
                            )
                        },
                        colors = ListItemDefaults.colors(
                            containerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),
                            headlineColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                            leadingIconColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                        )
                    )
                }
                // The extra bottom padding separates the last menu row from the card's edge. Since
                // clickable is applied first, that padding is also tappable.
                ListItem(
                    headlineContent = {
                        Text(stringResource(R.string.account_text_logout))
                    },
                    modifier = Modifier
                        .clickable {
                            // The menu is collapsed and signOut is called inside the
                            // composition-bound scope. If appUserFlow then emits null, the effect
                            // above switches to GUEST and the options button disappears.
                            scope.launch {
                                expanded.value = false
                                model?.signOut()
                            }
                        }
                        .padding(bottom = LocalSpacing.current.medium)
                        .fillMaxWidth()
                        .padding(vertical = LocalSpacing.current.small, horizontal = LocalSpacing.current.medium)
                        .clip(RoundedCornerShape(MaterialTheme.shapes.large.topStart)),
                    leadingContent = { Icon(imageVector = Icons.AutoMirrored.Filled.Logout, contentDescription = null)},
                    colors = ListItemDefaults.colors(
                        containerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),
                        headlineColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                        leadingIconColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                    )
                )
            }
        }
    }
}
