/*
 * Shows a guide screen and runs a confirm-then-disable flow. renderGuide is a stateless layout: it
 * reads two avatar images from InstantGuideState, puts them around a heart progress view, adds a
 * title and a description, and hands both button clicks to the caller's lambdas. confirmTurnOff
 * shows a bottom toast when a user is signed in. Tapping the toast opens a bottom action sheet,
 * and confirming that sheet records the turn-off, disables InstantChatService, then runs the
 * optional callback. With no signed-in user it routes home and shows nothing.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.ui.BottomAction
import pdb.app.chat.instant.InstantChatService
import pdb.app.chat.widgets.HeartProgressView
import pdb.app.common.UserContext
import pdb.app.wording.R

/**
 * Only state.leftImage and state.rightImage are read from state. Both buttons call the passed
 * lambdas directly, so any navigation or state change after a click belongs to the caller.
 */
@Composable
fun renderGuide(state: InstantGuideState, onGotItClick: () -> Unit, onExitClick: () -> Unit) {
    // The Box's contentAlignment only places children that set no alignment of their own. The
    // Column below sets Alignment.Center, so it sits in the middle of the screen, not at the
    // top-left.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.guideBackground),
        contentAlignment = Alignment.TopStart // 左上角
    ) {
        // The 44dp horizontal padding narrows the content on both sides. The two Texts fill that
        // width and center their own lines, and the Row centers itself with align, so
        // Alignment.Start here only affects children that do neither.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            // remember keeps a single HeartProgressView across recompositions, so the AndroidView
            // factory below always hands back the same view. Size and progress are set once when
            // it is created, and progress stays at 0.5 because nothing from state updates it.
            val progressView = remember {
                HeartProgressView(context).apply {
                    setSize(1.2272727f)
                    progress = 0.5f
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            ) {
                // The left avatar is blurred in two places: by Modifier.blur at 20dp on the
                // composable, and by a BlurTransformation (radius 10, sampling 6) in the image
                // request inside blurCompat. Because clip comes before blur in the chain, the blur
                // is drawn inside the circle.
                AsyncImage(
                    model = state.leftImage,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .blur(20.dp)
                        .size(60.dp)
                        .align(Alignment.CenterVertically),
                    builder = {
                        blurCompat {
                            transformations(
                                BlurTransformation(
                                    radius = 10f,
                                    sampling = 6f,
                                )
                            )
                        }
                    },
                    contentScale = ContentScale.Crop
                )
                // The plus icons flank the heart view and are centered vertically like the
                // avatars, so all five items share one center line.
                Image(
                    painter = painterResource(id = pdb.app.base.R.drawable.ic_plus_left),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                // The factory returns the remembered view instead of building a new one, so the
                // view keeps its settings if this node is recreated within the same composition.
                AndroidView(
                    factory = {
                        progressView
                    },
                    modifier = Modifier
                        .size(108.dp)
                        .align(Alignment.CenterVertically)
                )
                Image(
                    painter = painterResource(id = pdb.app.base.R.drawable.ic_plus_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                // The right avatar has no blur. clip comes after size in the chain, so the image
                // is cut to a 60dp circle.
                AsyncImage(
                    model = state.rightImage,
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.CenterVertically)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            // Colors are ARGB, so 0xF2FFFFFF is white at alpha 0xF2 (about 95%). The description
            // below uses alpha 0x99 (60%), which makes it dimmer than the title.
            Text(
                stringResource(R.string.instant_chat_guide_title),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                style = TextStyle(
                    color = Color(0xF2FFFFFF),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.6.sp,
                    lineHeight = 28.sp,
                ),
            )
            Text(
                stringResource(R.string.instant_chat_guide_desc),
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                style = TextStyle(
                    color = Color(0x99FFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp,
                ),
            )
            // This is the primary action: a filled, nearly white pill at least 160dp wide, with
            // dark label text for contrast.
            Button(
                onClick = onGotItClick,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .widthIn(min = 160.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xF2FFFFFF),
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 13.dp)
            ) {
                Text(
                    stringResource(R.string.instant_chat_guide_got_it),
                    style = TextStyle(
                        color = Color(0xFF26313F),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                    )
                )
            }
            // With a transparent container only the label shows, so this secondary action reads as
            // a text link under the filled button.
            Button(
                onClick = onExitClick,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .widthIn(min = 160.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 13.dp)
            ) {
                Text(
                    stringResource(R.string.instant_chat_guide_exit),
                    style = TextStyle(
                        color = Color(0xCCEDF7FF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }

    }
}

/**
 * The callback both changes timing and is passed on. When it is null, the toast waits 1000ms
 * before appearing; when it is given, the toast appears at once. Its presence is also passed to
 * recordTurnOff, and it runs only after a confirmed turn-off.
 */
fun confirmTurnOff(confirmCallback: (suspend CoroutineScope.() -> Unit)? = null) {
    // With no current user the flow stops here: Router.toHome is called and no toast, sheet or
    // analytics event follows.
    val currentPlayer = UserContext.currentUserOrNull()
    if (currentPlayer == null) {
        Router.toHome()
    } else {
        // The work runs in the user coroutine scope, so delay suspends that coroutine instead of
        // blocking the caller's thread.
        UserContext.coroutineScope().launch {
            if (confirmCallback == null) {
                delay(1000)
            }
            // The show event fires once each time a toast is built and published, before the user
            // does anything.
            AnalyticsTracker.track("closeWonderSnackShow")
            // The label text comes from the AppScope context because no activity is available yet.
            // The click listener later gets the activity that is showing the toast.
            AppToast.create()
                .setMessageRes(R.string.instant_chat_guide_turn_off_toast)
                .setLabel(AppScope.getContext().getString(R.string.turn_off))
                .setGravity(Gravity.BOTTOM)
                .setClickListener(object : ToastClickListener {

                    // Each tap builds a fresh sheet. It has a text cell plus a confirm button
                    // colored with sematic_error, and a cancel group comes from
                    // BottomAction.createCancelGroup.
                    override fun onToastClick(view: View, activity: Activity) {
                        AnalyticsTracker.track("closeWonderSnackClick")
                        val wording = activity.getString(R.string.wonder_chat)
                        // The ButtonCell id must equal pdb.app.common.R.id.tvConfirm, because the
                        // click handler below matches on that id to find the confirm tap.
                        val items = arrayOf<BottomAction.CellItem>(
                            BottomAction.TextCell(id = 0, text = wording),
                            BottomAction.ButtonCell(
                                id = pdb.app.common.R.id.tvConfirm,
                                text = AppScope.getContext()
                                    .getString(
                                        R.string.wonder_chat_turn_off,
                                        AppScope.getContext().getString(R.string.wonder_chat)
                                    ),
                                textColor = activity.getColorCompat(pdb.app.base.R.color.sematic_error)
                            )
                        )
                        val bottomAction = BottomAction.newInstance(
                            groups = arrayOf(
                                BottomAction.ActionGroup(actions = items),
                                BottomAction.createCancelGroup(activity),
                            ),
                            clickListener = object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Only the confirm id does anything here. Clicks from the text
                                    // cell or the cancel group fall into the empty else branch.
                                    when (v.id) {
                                        pdb.app.common.R.id.tvConfirm -> {
                                            AnalyticsTracker.track("closeWonderSnackConfirm")
                                            // recordTurnOff receives true when the caller supplied
                                            // a callback, and false for the delayed, callback-free
                                            // path. setEnabled(false) is then applied before the
                                            // callback is launched.
                                            InstantChatService.recordTurnOff(confirmCallback != null)
                                            InstantChatService.setEnabled(false)
                                            // Runs in a new coroutine of the user scope, so the
                                            // callback receives that coroutine's scope and
                                            // runs only after the turn-off has been recorded and
                                            // applied.
                                            UserContext.coroutineScope().launch {
                                                confirmCallback?.invoke(this)
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        )
                        (ActivityStack.getCurrentActivity() as? FragmentActivity)?.supportFragmentManager?.let {
                            // The sheet is shown only when the current activity is a
                            // FragmentActivity with a fragment manager. Otherwise the tap ends
                            // without any sheet.
                            bottomAction.show(it, "BottomAction")
                        }
                    }
                })
                .publish()
        }

    }
}
