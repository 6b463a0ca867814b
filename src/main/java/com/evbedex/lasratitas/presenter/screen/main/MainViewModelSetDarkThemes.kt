/*
 * Persists the dark theme choice through userPreferences.
 */
package com.evbedex.lasratitas.presenter.screen.main

internal suspend fun MainViewModel.saveDarkThemes(darkTheme: Boolean) {
    userPreferences.setDarkTheme(isDark = darkTheme)
}
