/*
 * Renders the privacy settings screen in Jetpack Compose and routes its taps either to the view
 * model or to callbacks supplied by the host. AppPrivacyScreen hosts a one-destination NavHost
 * whose only page is PrivacyPage, which reads its model from the view model's LiveData and redraws
 * whenever that changes. PrivacyPage owns one piece of local state, the flag that shows
 * LocationSheet. The sheet shows two LocationActionItem cards as a two-way choice and reports the
 * chosen one back through a callback. Activity launches from the page go through
 * safedkContextStartActivity, which logs before starting.
 */
package pdb.app.user.appsetting

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.safedk.android.utils.Logger
import pdb.app.base.R
import pdb.app.profilebase.R as ProfileR
import pdb.app.user.pdbpage.ManagerPDBPageActivity
import pdb.app.wording.R as WordingR
import unnamed.AppTopBar
import unnamed.LoadState
import unnamed.Routes
import unnamed.SettingActionCell
import unnamed.TopBarNavBack
import unnamed.tappable as simpleClickable
import unnamed.switcher

/**
 * Entry composable for the screen; the caller must supply the view model and the three host
 * actions, since nothing here can finish the screen or show personal info by itself.
 */
@Composable
fun AppPrivacyScreen(
    viewModel: AppPrivacySettingViewModel,
    onRequestShowPersonalInfo: () -> Unit,
    onRequestDownloadData: () -> Unit,
    requestFinish: () -> Unit,
) {
    // The controller is remembered, so its back stack survives recomposition but is rebuilt if
    // AppPrivacyScreen leaves and re-enters composition.
    val nav = rememberNavController()
    NavHost(navController = nav, startDestination = Routes.privacy()) {
        composable(Routes.privacy()) {
            // The back handler first tries to pop within this NavHost; navigateUp returns false at
            // the start destination, and in that case the host's requestFinish closes the screen
            // instead.
            PrivacyPage(
                onRequestShowPersonalInfo = onRequestShowPersonalInfo,
                onRequestDownloadData = onRequestDownloadData,
                viewModel = viewModel,
                navController = nav,
                onRequestBack = { if (!nav.navigateUp()) requestFinish() },
            )
        }
    }
}

@Composable
fun PrivacyPage(
    navController: NavController,
    viewModel: AppPrivacySettingViewModel,
    onRequestShowPersonalInfo: () -> Unit,
    onRequestDownloadData: () -> Unit,
    onRequestBack: () -> Unit,
) {
    // Kept in composition-local state rather than in the view model, so an open sheet is lost if
    // the page leaves composition.
    var showSettingSheet by remember { mutableStateOf(false) }

    // observeAsState without an initial value yields null until the LiveData holds a value, so
    // every read of model below must handle null.
    val model = viewModel.state.observeAsState().value
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppTopBar(
            Modifier.background(color = colorResource(R.color.content_bg)),
            { Text(stringResource(WordingR.string.setting_privacy)) },
            {
                TopBarNavBack(
                    Modifier.simpleClickable { onRequestBack() },
                )
            },
        )
        Text(
            text = stringResource(WordingR.string.setting_privacy_location_section),
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, bottom = 8.dp),
            style = TextStyle(
                color = colorResource(R.color.gray_04),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp,
            ),
        )
        /* section location */
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    color = colorResource(R.color.content_bg),
                    shape = RoundedCornerShape(8.dp),
                ),
        ) {
            run {
                // The label is appended only when the model exists, regionEnabled() is true and
                // regionLabel() is non-null; with a label L the cell reads "<show my region> (L)",
                // otherwise just the base string.
                val text = buildString {
                    append(stringResource(WordingR.string.show_my_region))
                    model?.run {
                        val p = regionLabel()?.takeIf { regionEnabled() }
                        if (p != null) {
                            append(" (")
                            append(p)
                            append(")")
                        }
                    }
                }
                // Tapping anywhere on the cell calls toggleChecked; the switch only mirrors
                // regionEnabled(), so it changes after the view model publishes a new state.
                SettingActionCell(
                    name = text,
                    showArrow = false,
                    onClick = {
                        viewModel.toggleChecked()
                    },
                ) {
                    // Falls back to off while the model is still null.
                    switcher(isOn = model?.regionEnabled() ?: false)
                }
            }
            // The location cell appears only once a model exists and it reports showLocation() as
            // true.
            if (model != null && model.showLocation()) {
                SettingActionCell(
                    name = stringResource(WordingR.string.setting_privacy_location_cell),
                    showArrow = false,
                    onClick = {
                        showSettingSheet = true
                    },
                ) {
                    Row(
                        modifier = Modifier
                            .background(
                                color = colorResource(R.color.window_bg),
                                shape = CircleShape,
                            )
                            .padding(horizontal = 4.dp, vertical = 2.5.dp),
                    ) {
                        // model is smart-cast to non-null here because of the null check that
                        // guards this block.
                        Text(
                            model.pdbName,
                            style = TextStyle(
                                color = colorResource(R.color.gray_01),
                                fontSize = 18.sp,
                                fontWeight = FontWeight(700),
                                letterSpacing = 0.72.sp,
                                lineHeight = 23.4.sp,
                            ),
                        )
                        Icon(
                            painter = painterResource(ProfileR.drawable.ic_fill_indicator_arrow),
                            contentDescription = "arrow",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = colorResource(R.color.gray_05),
                        )
                    }
                }
            }
        }
        Text(
            text = stringResource(WordingR.string.setting_privacy_visibility_section),
            modifier = Modifier
                .padding(start = 24.dp, top = 32.dp, bottom = 8.dp),
            style = TextStyle(
                color = colorResource(R.color.gray_04),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp,
            ),
        )
        /* section visibility */
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    color = colorResource(R.color.content_bg),
                    shape = RoundedCornerShape(8.dp),
                ),
        ) {
            // The context is passed through so the view model can start the blocked-users flow
            // itself.
            SettingActionCell(
                name = stringResource(WordingR.string.setting_blocked_users),
                onClick = {
                    viewModel.openBlockedUsers(context)
                },
                showArrow = true,
            )
            // Started through the logging wrapper below rather than by calling startActivity
            // directly.
            SettingActionCell(
                name = stringResource(WordingR.string.setting_your_pdb_page),
                onClick = {
                    safedkContextStartActivity(context, Intent(context, ManagerPDBPageActivity::class.java))
                },
                showArrow = true,
            )
        }
        // Padding comes before background in the chain, so the 32dp vertical padding stays outside
        // the rounded background and spaces this cell from the sections above and below.
        SettingActionCell(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 32.dp)
                .background(
                    color = colorResource(R.color.content_bg),
                    shape = RoundedCornerShape(8.dp),
                ),
            name = stringResource(WordingR.string.setting_personal_info),
            onClick = {
                onRequestShowPersonalInfo()
            },
            showArrow = true,
        )
        SettingActionCell(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    color = colorResource(R.color.content_bg),
                    shape = RoundedCornerShape(8.dp),
                ),
            name = stringResource(WordingR.string.setting_download_data),
            onClick = {
                onRequestDownloadData()
            },
            showArrow = true,
        )
    }
    // The sheet is composed after the Column and shows as a modal over the page; null model values
    // fall back to "nearby not enabled" and an empty display string.
    if (showSettingSheet) {
        LocationSheet(
            show = model?.locationEnabled() ?: false,
            locationDisplay = model?.locationDisplay ?: "",
            onRequestEnableNearby = {
                viewModel.setLocationEnabled(it)
            },
            onDismissRequest = {
                showSettingSheet = false
            },
        )
    }
}

// Logs the call before starting the activity
fun safedkContextStartActivity(context: Context, intent: Intent?) {
    // The log line is written before the null check, so it appears even when no activity is
    // started.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    // A null intent is ignored instead of being passed on to startActivity.
    if (intent == null) {
        return
    }
    context.startActivity(intent)
}

/**
 * Bottom sheet with two mutually exclusive location cards, an optional loading overlay and a line
 * showing the current setting; state defaults to NONE, so callers that leave it out, such as
 * PrivacyPage, never see the dimming or progress bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationSheet(
    show: Boolean,
    locationDisplay: String,
    state: LoadState = LoadState.NONE,
    onRequestEnableNearby: (Boolean) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Zero content insets let the closing Spacer add the navigation bar inset itself.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = colorResource(R.color.content_bg),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { WindowInsets(0) },
    ) {
        Text(
            text = stringResource(WordingR.string.setting_privacy_location_cell),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 24.dp, vertical = 8.dp),
            style = TextStyle(
                color = colorResource(R.color.gray_01),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp,
            ),
        )
        // The Box stacks the progress indicator on top of the card row, so loading overlays the
        // cards instead of moving them.
        Box {
            // While LOADING the row is dimmed to half opacity; it stays clickable, because alpha
            // only changes how the row is drawn.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .alpha(if (state == LoadState.LOADING) 0.5f else 1.0f),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // selected = show and, for the other card, !show, so exactly one card is
                // highlighted at any time.
                LocationActionItem(
                    modifier = Modifier
                        .weight(1f),
                    emoji = "\ud83c\udfd9\ufe0f",
                    desc = stringResource(WordingR.string.setting_privacy_location_nearby_desc),
                    selected = show,
                    onClick = {
                        if (!show) {
                            // Only an unselected card sends a request, so tapping the card that is
                            // already chosen sends nothing; the highlight moves only when the new
                            // model reaches show.
                            onRequestEnableNearby(true)
                        }
                    },
                )
                LocationActionItem(
                    modifier = Modifier
                        .weight(1f),
                    emoji = "\u2601\ufe0f\ufe0f\ufe0f",
                    desc = stringResource(WordingR.string.setting_privacy_location_worldwide_desc),
                    selected = !show,
                    onClick = {
                        if (show) {
                            // Mirror of the nearby card: false is sent only when nearby is
                            // currently enabled.
                            onRequestEnableNearby(false)
                        }
                    },
                )
            }
            // Fully qualified so the non-scoped overload is used inside the Box
            androidx.compose.animation.AnimatedVisibility(
                visible = state == LoadState.LOADING,
                modifier = Modifier.align(Alignment.Center),
            ) {
                // A 2dp bar across the full width, centred vertically over the row.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp),
                    color = colorResource(R.color.pbdgreen_04),
                )
            }
        }
        // locationDisplay fills the format argument of the string resource.
        Text(
            text = stringResource(WordingR.string.setting_privacy_lcoation_setting_now, locationDisplay),
            modifier = Modifier
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            style = TextStyle(
                color = colorResource(R.color.gray_04),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp,
            ),
        )
        // Padding comes before height, so the bottom gap is the navigation bar inset plus 24dp.
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .height(24.dp),
        )
    }
}

/**
 * A selectable card with an emoji above a description; the selection changes the border width (2dp
 * vs 1dp), the border color and the description color.
 */
@Composable
fun LocationActionItem(
    modifier: Modifier = Modifier,
    emoji: String,
    desc: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The caller's modifier carries weight(1f) from the row, so the two cards split the width
    // equally after the 12dp spacing.
    Card(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(
            width = if (selected) 2.dp else 1.dp,
            color = if (selected) colorResource(R.color.pbdgreen_04) else colorResource(R.color.gray_06),
        ),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
        ),
    ) {
        // requiredSizeIn with minHeight 40dp keeps each text block at least 40dp tall.
        Text(
            text = emoji,
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                .requiredSizeIn(minHeight = 40.dp),
            style = TextStyle(
                color = colorResource(R.color.gray_01),
                fontSize = 32.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 44.8.sp,
            ),
        )
        // Its color follows the selection, like the border, so the selected card's description is
        // drawn in the same green.
        Text(
            text = desc,
            modifier = Modifier
                .padding(start = 12.dp, top = 9.5.dp, end = 12.dp, bottom = 12.dp)
                .requiredSizeIn(minHeight = 40.dp),
            style = TextStyle(
                color = if (selected) colorResource(R.color.pbdgreen_04) else colorResource(R.color.gray_04),
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp,
            ),
        )
    }
}
