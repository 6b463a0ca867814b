/*
 * Copies the stored DARK_THEME_STORE flag into darkTheme for as long as viewModelScope is active.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.collectDarkThemes() {
    userPreferences.dataStore.data
        .onEach { data ->
            data[booleanPreferencesKey("DARK_THEME_STORE")]?.let {
                // When the key is absent nothing is emitted, so darkTheme keeps its last value.
                darkTheme.emit(it)
            }
        }.launchIn(viewModelScope)
}
