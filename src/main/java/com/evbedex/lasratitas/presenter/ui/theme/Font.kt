package com.evbedex.lasratitas.presenter.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.R

/**
 * Type.kt builds every text style on this family and asks for FontWeight.C or FontWeight.D, so
 * those weights need a matching face here.
 */
val FontFamily = FontFamily(
    Font(R.font.nunito_regular, FontWeight.e),
    Font(R.font.nunito_medium, FontWeight.G),
    Font(R.font.nunito_regular, FontWeight.f),
    Font(R.font.nunito_black, FontWeight.C),
    Font(R.font.nunito_semibold,FontWeight.D),
    Font(R.font.nunito_light,FontWeight.E),
    Font(R.font.nunito_italic,FontWeight.F)
)
