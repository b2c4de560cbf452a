package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.wording.R

/** The "add language" row under a list of chosen languages; the caller's modifier handles the tap. */
@Composable
fun AddLanguageButton(modifier: Modifier) {
    Text("+ " + stringResource(R.string.common_add_language), modifier)
}
