package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import pdb.app.user.irl.preference.IRLFeedPreferenceViewModel
import pdb.app.wording.R

/**
 * The IRL preference page's location choice: once the location-settings row turned it on
 * (setFilterEnabled(true)), it asks whether others see the user nearby (their region shown) or
 * worldwide, saves the answer through refreshRegion and closes.
 */
@Composable
fun IRLFeedPreferenceContent(viewModel: IRLFeedPreferenceViewModel) {
    val state = viewModel.filterStateFlow.collectAsState().value
    if (!state.enabled) return
    val choose = { shown: Boolean ->
        viewModel.refreshRegion(shown)
        viewModel.setFilterEnabled(false)
    }
    AlertDialog(
        onDismissRequest = { viewModel.setFilterEnabled(false) },
        title = { Text(stringResource(R.string.setting_privacy_location_section)) },
        confirmButton = {
            TextButton(onClick = { choose(true) }) {
                Text("\ud83d\udccd\ufe0f " + stringResource(R.string.setting_privacy_location_nearby_desc))
            }
        },
        dismissButton = {
            TextButton(onClick = { choose(false) }) {
                Text("\ud83c\udf0e\ufe0f " + stringResource(R.string.setting_privacy_location_worldwide_desc))
            }
        },
    )
}
