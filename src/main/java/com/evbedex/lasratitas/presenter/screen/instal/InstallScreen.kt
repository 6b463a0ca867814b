/*
 * Shows a centered install prompt and a button that sends the user to a Play Store details page.
 * The target package comes from the view model's app data, which is collected as Compose state, so
 * the link uses the latest value when the button is pressed. An empty or missing package falls
 * back to this app's own id. A back handler is declared but disabled.
 */
package com.evbedex.lasratitas.presenter.screen.instal

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.util.openUri
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LightSurface
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun InstallScreen(mainViewModel: MainViewModel) {
    val context = LocalContext.current
    // Reads the flow's current value at once and recomposes on each emission; state may be null
    // before app data exists, and the click handler covers that case.
    val state by mainViewModel.appDataFlow.collectAsState()

    // Because enabled is false this lambda is not invoked, so back presses go to the next handler
    // or the default behavior.
    BackHandler(enabled = false) {
        // Smart-casts the context so finish can be called; a context that is not an Activity would
        // throw here.
        context as Activity
        context.finish()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = LocalSpacing.current.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.install_start),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(LocalSpacing.current.medium))
        // For example, newPackage "com.example.game" gives ...details?id=com.example.game, while
        // null or "" gives ...id=com.evbedex.lasratitas; the link is passed to openUri with the
        // composition's context.
        Button(
            onClick = {
                // Fall back to this app's own package when no package name is available
                val packageName = state?.newPackage?.ifEmpty { "com.evbedex.lasratitas" }
                    ?: "com.evbedex.lasratitas"
                val link ="https://play.google.com/store/apps/details?id=$packageName"
                openUri(context,link)
            },
            colors = ButtonDefaults.buttonColors(containerColor = LightSurface)
        ) {
            Text(
                text = stringResource(id = R.string.go_to_my_store),
                fontWeight = FontWeight.SemiBold,
                color = Color.Black,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
