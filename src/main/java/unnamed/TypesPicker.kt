/*
 * Shows a modal bottom sheet for choosing a personality type, with a title, a search bar, a list
 * of types and a load-state box stacked in one area. Search text is passed to onQueryChanged with
 * forced set to false. A tapped type starts the sheet's hide animation and is passed to
 * onTypeSelected right away. A dismiss request goes to onRequestHide, and a retry in the
 * load-state box goes to onRequestReload.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.personality.api.Types
import pdb.app.repo.Personality
import pdb.app.wording.R as WordingR

/**
 * This composable never sets the forced flag of onQueryChanged to true, so only a caller elsewhere
 * can issue a forced query.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TypesPicker(
    types: List<Types>,
    loadState: LoadState = LoadState.NONE,
    onTypeSelected: (Personality) -> Unit,
    onRequestReload: () -> Unit,
    onRequestHide: () -> Unit,
    onQueryChanged: (String, forced: Boolean) -> Unit,
) {
    // The click callback is not a coroutine, so it needs this composition-bound scope to call the
    // suspending hide().
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet's own content insets are zero, so the Box below adds bottom room for the
    // navigation bar itself.
    ModalBottomSheet(
        onDismissRequest = onRequestHide,
        modifier = Modifier,
        sheetState = bottomSheetState,
        containerColor = colorResource(R.color.content_bg),
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 24.dp, vertical = 8.dp),
            text = stringResource(WordingR.string.personality_picker_title),
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.4.sp,
                fontWeight = FontWeight(600),
                color = colorResource(R.color.gray_01),
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center,
            ),
        )
        SearchBar(
            modifier = Modifier.padding(horizontal = 16.dp),
            onTextChanged = {
                onQueryChanged(it, false)
            },
            onCancel = {

            }
        )
        // The 400dp minimum keeps the area tall enough to show the centred load-state box even
        // when the list is empty.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 400.dp)
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyAllPersonalityTypes(
                modifier = Modifier.padding(horizontal = 16.dp),
                types = types,
                onClick = {
                    scope.launch {
                        // hide() runs in the launched coroutine, so onTypeSelected is called
                        // before the hide animation ends.
                        bottomSheetState.hide()
                    }
                    onTypeSelected(it)
                }
            )
            // It is placed after the list in the Box, so it is drawn on top of the list, centred.
            NearbyContentBox(
                modifier = Modifier.align(Alignment.Center),
                loadState = loadState,
                onRetry = { onRequestReload() },
            )
        }
    }
}
