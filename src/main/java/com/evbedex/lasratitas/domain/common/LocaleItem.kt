/*
 * Pairs a language code with the display name shown for it.
 */
package com.evbedex.lasratitas.domain.common

data class LocaleItem(val languageCode: String, val languageName: String)
