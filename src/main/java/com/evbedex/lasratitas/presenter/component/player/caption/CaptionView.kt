/*
 * Shows a modal bottom sheet that lists YouTube captions, lets the user pick one and lets them
 * close the sheet. The caller controls whether it shows through isVisible. The sheet keeps its own
 * copy of the selected caption so the highlight moves as soon as an item is clicked, while
 * onSelected passes the choice up to the caller. Both ways of closing, a dismiss request and the
 * close button, reapply configureSystemUi with the parent's controller before calling onDismiss.
 */
package com.evbedex.lasratitas.presenter.component.player.caption

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption
import com.evbedex.lasratitas.domain.util.configureSystemUi
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@OptIn(
  ExperimentalFoundationApi::class,
  ExperimentalMaterial3Api::class
)
@Composable
fun CaptionView(
  modifier: Modifier = Modifier,
  isVisible: Boolean,
  onDismiss: () -> Unit,
  captions: List<YoutubeCaption> = listOf(),
  selectedCaption: YoutubeCaption,
  onSelected: (YoutubeCaption) -> Unit,
  isCompact: Boolean,
  systemUiControllerParent: SystemUiController,
) {
  val scope = rememberCoroutineScope()
  // With skipPartiallyExpanded set, the sheet opens straight to full height, and
  // confirmValueChange accepts every state change.
  val sheetState = rememberModalBottomSheetState(
    skipPartiallyExpanded = true,
    confirmValueChange = { true }
  )
  // This state is keyed on selectedCaption, so a new caption from the parent resets the local
  // selection, while clicks update it between those resets.
  val selectedState = remember(
    key1 = selectedCaption
  ) { mutableStateOf(value = selectedCaption) }

  // When isVisible is false, no sheet is composed, but sheetState and selectedState are still
  // remembered in this outer scope.
  if (isVisible) {
    // All four corners of the shape take the large theme shape's topStart, so the bottom corners
    // are rounded the same as the top.
    ModalBottomSheet(
      onDismissRequest = {
        scope.launch {
          // The system UI is reconfigured with the parent's controller before onDismiss runs,
          // matching the close-button path below.
          configureSystemUi(systemUiController = systemUiControllerParent)
          onDismiss()
        }
      },
      modifier = modifier,
      sheetState = sheetState,
      shape = RoundedCornerShape(
        topStart = MaterialTheme.shapes.large.topStart,
        topEnd = MaterialTheme.shapes.large.topStart,
        bottomStart = MaterialTheme.shapes.large.topStart,
        bottomEnd = MaterialTheme.shapes.large.topStart
      ),
      scrimColor = Color.Unspecified
    ) {
      // This is called during composition, so it runs on each recomposition of the sheet content,
      // using a controller remembered inside the sheet.
      configureSystemUi(systemUiController = rememberSystemUiController())

      val state = rememberLazyListState()

      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state
      ) {
        // The sticky header keeps the title and close button pinned while the caption list
        // scrolls.
        stickyHeader {
          TopAppBar(
            title = {
              Text(
                text = stringResource(R.string.captions),
                fontWeight = FontWeight.Bold,
                style = if (isCompact) {
                  MaterialTheme.typography.titleLarge
                } else {
                  MaterialTheme.typography.titleMedium
                }
              )
            },
            actions = {
              IconButton(onClick = {
                scope.launch {
                  // hide() animates the sheet shut. invokeOnCompletion also fires if that
                  // coroutine is cancelled, so the isVisible check lets dismissal go ahead only
                  // once the sheet is really hidden.
                  sheetState.hide()
                }.invokeOnCompletion {
                  if (!sheetState.isVisible) {
                    scope.launch {
                      configureSystemUi(systemUiController = systemUiControllerParent)
                      onDismiss()
                    }
                  }
                }
              }) {
                Icon(
                  imageVector = Icons.Filled.Close,
                  contentDescription = null,
                  modifier = Modifier.size(
                    if (isCompact) {
                      LocalSpacing.current.extraLarge
                    } else {
                      LocalSpacing.current.large
                    }
                  )
                )
              }
            }
          )
          Divider()
        }
        itemsIndexed(captions) { index, caption ->
          CaptionItem(
            caption = caption,
            isSelected = selectedState.value == caption,
            onClick = {
              selectedState.value = caption
              onSelected(caption)
            },
            compact = isCompact
          )
          // Dividers go only between items. With three captions, indexes 0 and 1 are followed by a
          // divider and index 2 is not, and an empty list draws none.
          if (index < captions.size - 1) {
            Divider(
              modifier = Modifier.padding(
                horizontal = LocalSpacing.current.medium
              )
            )
          }
        }
      }
    }
  }
}
