/*
 * Shows a screen where the user picks a chat bubble style from a two-column grid, with a default
 * entry first and one preview cell per style. In onUserReady the activity starts the view model's
 * observation, then builds the top bar and, only once uiState has a value, the grid with a
 * load-state overlay above it. buildBubbleGrid emits the header items and one BubbleItem per
 * style, and sends taps to the view model to reset or select a style. BubblePreview draws each
 * style as a nine-patch image found in state.styleMap, or as a plain rounded colored bubble when
 * no image is found.
 */
package pdb.app.chat.customize

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.R
import pdb.app.common.BaseUserActivity
import pdb.app.repo.user.customize_chat.ChatBubbleStyle
import pdb.app.wording.R as WordingR
import java.util.Locale
import unnamed.ThemeLocals.AppTheme
import unnamed.AppTopBar
import unnamed.BubbleItem
import unnamed.CustomizeChatUiState
import unnamed.LocalThemeColors
import unnamed.NearbyContentBox
import unnamed.TopBarNavBack
import unnamed.colorOf
import unnamed.localized
import unnamed.setNavBarColorForActivity
import unnamed.onClick
import unnamed.trackEvent

class CustomizeChatActivity : BaseUserActivity() {
    /**
     * Kept public because the top-level buildBubbleGrid reaches it through the activity to reset
     * or select a style.
     */
    val viewModel: CustomizeChatViewModel by viewModels()

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Observation starts before the content is set, and the overlay's onRetry calls this same
        // method again to reload.
        viewModel.startObserving(this, this)
        setContent {
            AppTheme {
                Column(
                    Modifier.background(LocalThemeColors.current.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AppTopBar(
                        title = {
                            Text(stringResource(WordingR.string.wording_custom_chat_settings))
                        },
                        navigationIcon = {
                            TopBarNavBack(
                                Modifier.onClick { finish() }
                            )
                        }
                    )
                    val uiState by viewModel.uiState.observeAsState()
                    // While uiState is null, only the top bar is drawn, with no grid and no
                    // overlay.
                    uiState?.let { state ->
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            // Two fixed columns, so each style cell is half the width and any item
                            // spanning 2 fills a whole row.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(2),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                buildBubbleGrid(state, this@CustomizeChatActivity)
                            }
                            // Placed after the grid in the Box, so it draws above the grid,
                            // centered, and reflects state.loadState.
                            NearbyContentBox(
                                Modifier.align(Alignment.Center),
                                state.loadState,
                                onRetry = {
                                    viewModel.startObserving(this@CustomizeChatActivity, this@CustomizeChatActivity)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the navigation bar color is set before onUserReady builds
        // the content.
        setNavBarColorForActivity(colorOf(R.color.content_bg))
    }
}

private fun LazyGridScope.buildBubbleGrid(
    state: CustomizeChatUiState,
    activity: CustomizeChatActivity
) {
    // Both header items span the two columns, so the default bubble always starts a fresh row in
    // the left column.
    item(key = "space_top", span = { GridItemSpan(2) }) {
        Spacer(Modifier.height(32.dp))
    }
    item(key = "bubble_title", span = { GridItemSpan(2) }) {
        Text(stringResource(WordingR.string.wording_custom_chat_settings))
    }

    item(key = "default_bubble") {
        val modifier = Modifier
            .fillMaxWidth()
            .onClick { activity.viewModel.resetChatBubble() }
        // The default cell shows as selected when selectedStyleId is "0" or has no characters, and
        // tapping it asks the view model to reset.
        BubbleItem(
            modifier,
            stringResource(WordingR.string.common_default),
            state.selectedStyleId == "0" || state.selectedStyleId.isEmpty()
        ) {
            Text("What's up", Modifier.align(Alignment.CenterHorizontally))
        }
    }

    items(
        state.chatBubbleStyles,
        contentType = { null }
    ) { style ->
        val context = LocalContext.current
        // One ComposeView per style id survives recomposition, so BubblePreview's AndroidView
        // keeps reusing the same view for that style.
        val view = remember(style.id) { ComposeView(context) }
        val modifier = Modifier
            .fillMaxWidth()
            .onClick {
                trackEvent("customizeBubbleClick")
                activity.viewModel.selectChatBubbleStyle(style)
            }
        // Current locale first, then English, then any available translation
        val name = style.name.localized()
            ?: style.name.localized(Locale.ENGLISH)
            ?: style.name.values.firstOrNull()
        // If the style's name map has no entries at all, the common default wording is used as its
        // label.
        BubbleItem(
            modifier,
            name ?: stringResource(WordingR.string.common_default),
            state.selectedStyleId == style.id
        ) {
            BubblePreview(style, state, context, view)
        }
    }
}

/**
 * Needs a ColumnScope receiver because both text branches use align(Alignment.CenterHorizontally).
 */
@Composable
private fun ColumnScope.BubblePreview(
    style: ChatBubbleStyle,
    state: CustomizeChatUiState,
    context: Context,
    view: ComposeView
) {
    val isDarkTheme = isSystemInDarkTheme()
    // Looks up the image for the current theme's background URL; when styleMap has no matching
    // entry the result is null and the plain bubble is drawn instead.
    val ninePatch = state.styleMap[style.getBgImage(isDarkTheme)?.picURL]
    // The drawable is rebuilt only when the looked-up entry changes, not on every recomposition.
    val ninePatchDrawable = remember(ninePatch) { ninePatch?.toNinePatchDrawable(context.resources, null) }
    // When the drawable changes between null and non-null, for example once the image appears in
    // styleMap, the two looks fade into each other.
    Crossfade(ninePatchDrawable) { target ->
        if (target != null) {
            // The factory only returns the remembered view, while setContent and setBackground
            // below run again on every composition of this branch.
            AndroidView(factory = { view })
            view.setContent {
                Text(
                    "What's up",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = style.getTextColor(isSystemInDarkTheme()),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    )
                )
            }
            // The nine-patch background lets the view's bubble stretch around the text.
            view.setBackground(ninePatchDrawable)
        } else {
            // Fallback bubble: 4dp outer padding, then the themed background with 18dp corners
            // except a 4dp bottom-end corner, then 12dp horizontal and 6dp vertical padding around
            // the text.
            Text(
                "What's up",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(4.dp)
                    .background(
                        style.getBgColor(isSystemInDarkTheme()),
                        RoundedCornerShape(18.dp, 18.dp, 4.dp, 18.dp)
                    )
                    .padding(12.dp, 6.dp, 12.dp, 6.dp),
                style = TextStyle(
                    color = style.getTextColor(isSystemInDarkTheme()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp
                )
            )
        }
    }
}
