/*
 * Two composables frame the member pick sheet's list: a title row above it that shows a small
 * spinner while [loading] is true, and a fixed gap below it.
 */
package pdb.app.chat.groups

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as Wording

/** The member pick sheet's title, with a spinner while the list loads more. */
@Composable
fun SelectGroupMemberHeader(fragment: SelectGroupMemberSheet, loading: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 1f weight lets the title take all the width the spinner leaves, so the spinner sits
        // at the row's end.
        Text(stringResource(Wording.string.select_member), Modifier.weight(1f), color = colorResource(R.color.gray_02), fontSize = 16.sp)
        // Reading loading.value here makes the header recompose whenever the caller flips that
        // state.
        if (loading.value) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    }
}

/** The room below the member pick sheet's last row. */
@Composable
fun SelectGroupMemberFooter() {
    // The spacer has no size of its own, so its height is just the 24dp bottom padding.
    androidx.compose.foundation.layout.Spacer(Modifier.padding(bottom = 24.dp))
}
