/*
 * Shows a bottom-sheet panel for choosing chat members to mention, hosted in an Android view
 * through Compose. The panel has a centred title, a row of selected avatars in multi mode, a
 * search bar, a status box driven by initState, and the member list. Everything on screen is read
 * from the single observed state, which the host replaces through updateState. User actions go
 * back to the host only through the nullable callbacks; the view itself never assigns state, so a
 * tap has no visible effect until the host pushes a new state.
 */
package pdb.app.chat.groups.mention

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.im.api.models.UserModel
import pdb.app.wording.R.string as StringRes
import unnamed.BottomSheetDecor
import unnamed.MemberItem
import unnamed.MentionState
import unnamed.NearbyContentBox
import unnamed.SearchBar

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * in code or inflated from layout XML.
 */
class MentionMemberView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : WrapperComposeView(context, attributeSet, style) {

    /**
     * Backed by mutableStateOf, so each assignment of a different value recomposes Content. Until
     * the host assigns a state, the panel renders a default MentionState.
     */
    var state: MentionState by mutableStateOf(MentionState())

    // 输入更新
    var onQueryChanged: ((String) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    /**
     * Fired by any tap on a member row, in both single and multi mode. The host decides whether
     * the tap picks the member or toggles it.
     */
    var onRequestSelected: ((UserModel) -> Unit)? = null
    /**
     * Fired only when an avatar in the selected row is tapped. That row exists only in multi mode.
     */
    var onRequestRemoveSelected: ((UserModel) -> Unit)? = null

    @Composable
    override fun Content() {
        val bgColor = colorResource(id = R.color.content_bg)
        BottomSheetDecor(modifier = Modifier.fillMaxSize(), color = bgColor) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.content_bg)),
                contentAlignment = Alignment.TopStart) {
                Text(
                    state.title,
                    Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = colorResource(id = R.color.gray_01),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp,
                )
            )
            }


            // The avatar row animates in and out as selected changes between empty and non-empty.
            // In single mode it is never composed.
            if (state.isMultiMode) {
                AnimatedVisibility(visible = !state.selected.isNullOrEmpty()) {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        items(state.selected) { model ->
                            AsyncImage(
                                model = model.cover,
                                contentDescription = "user Cover",
                                modifier = Modifier
                                    .clickable {
                                        onRequestRemoveSelected?.invoke(model)
                                    }
                                    .width(48.dp)
                                    .height(48.dp)
                                    .clip(RoundedCornerShape(50)),
                                placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
                                error = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
                            )
                        }
                        // This trailing spacer adds 16dp after the last avatar, on top of the
                        // row's end padding.
                        item {
                            Spacer(Modifier.width(16.dp))
                        }
                    }
                }
            }


            SearchBar(
                modifier = Modifier
                    .background(colorResource(id = R.color.content_bg))
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                placeholder = stringResource(id = StringRes.common_search_with_dot),
                onTextChanged = { onQueryChanged?.invoke(it) }) {
                // The search bar's trailing lambda is its cancel action, which is forwarded
                // unchanged to the host.
                onCancel?.invoke()
            }


            // align(CenterHorizontally) resolves against the receiver scope of the
            // BottomSheetDecor content lambda. It compiles only while that lambda supplies a scope
            // that aligns children horizontally.
            val modifier1 =  with(this) {
                Modifier.align(Alignment.CenterHorizontally).padding(vertical = 32.dp)
            }
            NearbyContentBox(modifier1, state.initState)


            // rememberLazyListState keeps the scroll position when state is replaced and the list
            // recomposes.
            val listState = rememberLazyListState()
            LazyColumn(modifier = Modifier, state = listState) {
                // The 8dp top gap appears only when mention-all is enabled and there is at least
                // one member. With an empty list, only the 32dp bottom spacer is emitted.
                if (state.enableMentionAll && state.members.isNotEmpty()) {
                    item {
                        Spacer(Modifier.height(8.dp))
                    }
                }
                items(state.members) { user ->
                    val isChecked = state.selectedId.contains(user.id)
                    // The checked flag comes from selectedId, not from selected. If a user's id is
                    // in selectedId, the row shows as checked in multi mode. Single mode passes
                    // null instead of false.
                    MemberItem(
                        isChecked = if (state.isMultiMode) isChecked else null,
                        userModel = user,
                        modifier = Modifier
                            .clickable {
                                onRequestSelected?.invoke(user)
                            },
                        dealer = {
                            onRequestSelected?.invoke(user)
                        }
                    )
                }
                item {
                    Spacer(Modifier.height(32.dp))
                }
            }
        }
    }

    /**
     * The action runs with the current state as its receiver, and its return value replaces state
     * in one assignment. Returning an equal state causes no recomposition, because mutableStateOf
     * compares values structurally by default.
     */
    fun updateState(action: MentionState.() -> MentionState) {
        state = action(state)
    }
}
