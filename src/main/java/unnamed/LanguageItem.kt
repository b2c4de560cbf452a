/*
 * Lays out a vertically centred Row: the name text, then a fixed-size close icon.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import pdb.app.network.bean.Language

/** A chosen language in a list: its name, and a remove button that calls onDelete. */
@Composable
fun LanguageItem(modifier: Modifier, language: Language, onDelete: () -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the name all the width the icon leaves, keeping the icon at the row's
        // end.
        Text(language.display, Modifier.weight(1f))
        // The fixed 20 dp size keeps the icon the same whatever the name's length; screen readers
        // announce its content description.
        Image(painterResource(R.drawable.ic_close), contentDescription = "remove", modifier = Modifier.size(20.dp).tappable(onDelete))
    }
}
