/*
 * Renders a docked Material 3 search bar whose text and open state are held locally, while search
 * results, loading, sign-in progress and ad readiness come from flows on an optional
 * MainViewModel. Submitting a non-blank query calls searchData on the model, whose result flow
 * then fills the panel shown when the bar is open, and whose loading flow shows a spinner beside
 * the leading icon. With no model every flow value is null, so the bar still draws but searching
 * does nothing and the panel receives an empty list.
 */
package com.evbedex.lasratitas.presenter.component.searchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.twotone.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.util.showToast
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * The opt-in is required because DockedSearchBar is marked experimental; the navigation
 * controllers and window size class are only passed through to the results list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    model: MainViewModel? = null,
    secondNavController: NavController? = null,
    windowSizeClass: WindowSizeClass? = null,
    user: AppUser? = null,
    onClick: () -> Unit = {}
) {

    // remember keeps these across recompositions only, so the typed text and open state reset
    // after a configuration change.
    var query by remember { mutableStateOf("") }
    var active by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Each collectAsState is null when model is null, so every read below goes through a safe
    // call.
    val loading = model?.searchLoadingFlow?.collectAsState()
    val items = model?.itemListFlow?.collectAsState()
    val authInProgress = model?.authInProgressFlow?.collectAsState() // Observa el estado de autenticación
    val appOpenAdReady = model?.appOpenAdReadyFlow?.collectAsState()

    // Keyed on the current value, the effect restarts on every change, so the toast shows each
    // time sign-in turns true and nothing happens when it turns false.
    LaunchedEffect(authInProgress?.value) {
        if(authInProgress?.value == true) {
            showToast(context, context.resources.getString(R.string.connecting_to_google))
        }
    }

    // Typing only updates query; the search runs on the keyboard search action, and closing the
    // bar also clears focus from the text field.
    DockedSearchBar(
        query = query,
        onQueryChange = {
            query = it
        },
        onSearch = {
            if (query.isNotBlank()) model?.searchData(query)
        },
        active = active,
        onActiveChange = {
            active = it
            if (!active) focusManager.clearFocus()
        },
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(MaterialTheme.colorScheme.surface, Color.Transparent)
                )
            )
            .padding(LocalSpacing.current.medium),
        placeholder = {
            Text(text = "Buscar")
        },
        leadingIcon = {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // The button acts only while the bar is open; closing here skips onActiveChange,
                // so focus is cleared directly.
                IconButton(onClick = {
                    if (active) {
                        focusManager.clearFocus()
                        active = false
                    }
                }) {
                    Icon(
                        imageVector = if (active) Icons.Default.Cancel else Icons.TwoTone.Search,
                        contentDescription = null
                    )
                }
                // The spinner stays in the layout at alpha 0 instead of being removed, so the icon
                // box keeps its size when loading toggles.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .alpha(if (loading?.value == true) 1f else 0f),
                    color = ProgressIndicatorDefaults.circularColor.copy(alpha = 0.3f),
                    strokeWidth = 2.dp
                )
            }
        },
        trailingIcon = {
            // material3 1.3 no longer fixes the input field's height, so the avatar, which fills
            // the height, gets the field's height here.
            Row(
                modifier = Modifier.height(SearchBarDefaults.InputFieldHeight),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clear button appears only when the bar is open and text is present; it
                // empties query without searching again, so earlier results stay listed.
                if (active) {
                    if (query.isNotEmpty()) {
                        IconButton(onClick = {
                            query = ""
                        }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null
                            )
                        }
                    }
                }
                // The avatar shows whether the bar is open or closed, and ad readiness may arrive
                // as null.
                ProfileSearchBar(user, onClick, appOpenAdReady?.value)
            }
        }
    ) {
        // weight(1f) lets the results list take the panel's remaining height.
        SearchBarItem(
            modifier = Modifier
                .weight(1f),
            compactNavController = navController,
            expandedNavController = secondNavController,
            videos = items?.value ?: emptyList(),
            windowSizeClass = windowSizeClass
        )
    }
}
