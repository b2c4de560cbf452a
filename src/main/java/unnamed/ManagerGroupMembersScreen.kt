/*
 * Lays out the member picker as one column under AppTheme, driven by its parameters. Only the
 * search text lives here; every tap and query goes back to the caller, which must send new lists
 * and selectedIds. Picks arrive both as a list for the top row and as a set of ids for the marks,
 * so the caller keeps the two in step.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import pdb.app.im.api.models.UserModel
import unnamed.ThemeLocals.AppTheme

/**
 * The group member picker: a top bar (back, title, the done action), a search field, the members
 * picked so far (a tap drops one) and the members to pick from (a tap picks or drops one; with
 * [showCheckUI] each shows whether it is picked). Reaching the end of the list asks for more.
 */
@Composable
fun ManagerGroupMembersScreen(
    title: String,
    rightActionText: String?,
    rightActionEnable: Boolean,
    selectedMembers: List<UserModel>,
    listMembers: List<UserModel>,
    selectedIds: Set<String>,
    initLoadState: LoadState,
    showCheckUI: Boolean,
    onSelected: (UserModel) -> Unit,
    onRemoveSelected: (UserModel) -> Unit,
    onQuery: (String) -> Unit,
    onSubmit: () -> Unit,
    onFinish: () -> Unit,
    onLoadMore: () -> Unit,
    onErrorClick: () -> Unit,
) = AppTheme {
    val colors = LocalThemeColors.current
    Column(Modifier.fillMaxSize().background(colors.background)) {
        // actions is null when rightActionText is null, so the bar shows no action. When the
        // action is disabled, its text has no click handler and is drawn in the tertiary colour
        // instead of the accent.
        AppTopBar(
            title = { Text(title, Modifier.align(Alignment.Center), color = colors.textPrimary) },
            navigationIcon = { TopBarNavBack(Modifier.align(Alignment.CenterStart).onClick(onFinish)) },
            actions = rightActionText?.let { text ->
                {
                    Text(
                        text,
                        Modifier.align(Alignment.CenterEnd).then(if (rightActionEnable) Modifier.onClick(onSubmit) else Modifier),
                        color = if (rightActionEnable) colors.accent else colors.textTertiary,
                    )
                }
            },
        )
        // The field's text is kept here across recompositions rather than taken from the caller.
        // Each edit updates it and calls onQuery with the full new text, with no delay or
        // filtering.
        var query by remember { mutableStateOf("") }
        BasicTextField(
            query,
            { query = it; onQuery(it) },
            Modifier.fillMaxWidth().padding(16.dp, 8.dp).background(colors.surface, RoundedCornerShape(8.dp)).padding(12.dp),
            textStyle = TextStyle(color = colors.textPrimary),
            singleLine = true,
        )
        if (showCheckUI && selectedMembers.isNotEmpty()) {
            LazyRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Lazy list keys must be unique within a list, so each id may appear only once in
                // selectedMembers, and likewise in listMembers below.
                items(selectedMembers, key = { "picked_" + it.id }) { member ->
                    Text(member.name, Modifier.onClick { onRemoveSelected(member) }.padding(4.dp), color = colors.accent)
                }
            }
        }
        Box(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.fillMaxSize()) {
                items(listMembers, key = { it.id }) { member ->
                    MemberItem(if (showCheckUI) member.id in selectedIds else null, member, dealer = { onSelected(member) })
                }
                // The sentinel is composed only once it scrolls into view, and its effect is keyed
                // on the list size. It calls onLoadMore once per size, and again after a page adds
                // items, not on every recomposition. An empty list gets no sentinel, so the first
                // page depends on the caller.
                if (listMembers.isNotEmpty()) item(key = "load_more") { LaunchedEffect(listMembers.size) { onLoadMore() } }
            }
            // Drawn after the list, so it sits on top of it in the centre; onErrorClick is its
            // retry.
            NearbyContentBox(Modifier.align(Alignment.Center), initLoadState, onRetry = onErrorClick)
        }
    }
}

/** A member's row: the name, and with [isChecked] given, whether the member is picked; a tap is [dealer]. */
@Composable
fun MemberItem(isChecked: Boolean?, userModel: UserModel, modifier: Modifier = Modifier, dealer: () -> Unit) = AppTheme {
    val colors = LocalThemeColors.current
    Row(
        modifier.fillMaxWidth().onClick(dealer).padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(userModel.name, Modifier.weight(1f), color = colors.textPrimary)
        // A null isChecked draws nothing; true shows a check and false an empty circle.
        if (isChecked != null) Text(if (isChecked) "✓" else "○", color = colors.accent)
    }
}
