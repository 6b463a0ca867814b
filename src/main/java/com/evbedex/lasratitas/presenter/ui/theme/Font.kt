package com.evbedex.lasratitas.presenter.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.R

/**
 * Type.kt builds every text style on this family and asks for FontWeight.Black or FontWeight.SemiBold, so
 * those weights need a matching face here.
 */
val FontFamily = FontFamily(
    Font(R.font.nunito_regular, FontWeight.Normal),
    Font(R.font.nunito_medium, FontWeight.Medium),
    Font(R.font.nunito_regular, FontWeight.W400),
    Font(R.font.nunito_black, FontWeight.Black),
    Font(R.font.nunito_semibold,FontWeight.SemiBold),
    Font(R.font.nunito_light,FontWeight.Light),
    Font(R.font.nunito_italic,FontWeight.ExtraLight)
)
