/*
 * Stores the dark theme choice as a boolean in a Preferences DataStore.
 */
package com.evbedex.lasratitas.domain.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import javax.inject.Inject

class UserPreferences @Inject constructor(val dataStore: DataStore<Preferences>) {

    suspend fun setDarkTheme(isDark: Boolean) {
        // Keys compare by name, so building this one on each call still addresses the same stored
        // entry.
        val DARK_THEME_STORE = booleanPreferencesKey("DARK_THEME_STORE")

        dataStore.edit {
            it[DARK_THEME_STORE] = isDark
        }
    }
}
