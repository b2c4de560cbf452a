/*
 * Shows a full-screen reply screen for a story. It takes an image string, name, id and story_id
 * from the launching Intent and returns the typed text with an isSuperLike flag as its result.
 * onCreate watches global layout to notice the soft keyboard closing, records that in the
 * StateFlow x, and hands a 60 ms debounced view of it to Screen. Screen keeps one shared flag,
 * clickSend, that switches between a browsing state and a typing state. The browsing state shows
 * the name, story card, reply placeholder and two buttons, and the typing state shows the bottom
 * ReplyInputBar. The placeholder turns typing on, and a keyboard close, a background tap or the
 * bar's Done label turn it off; the text field state is shared by all three helper classes, so
 * typed text survives the switch.
 */
package pdb.app.user.irl.react

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.FlowPreview
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import unnamed.AsyncImage
import unnamed.BlurTransformation
import unnamed.blurCompat
import unnamed.cpuSecond
import unnamed.doOnDestroySafely
import unnamed.tappable as noRippleClickable
import unnamed.pxToDp
import unnamed.setNavBarColorForActivity
import unnamed.withAlpha

class ReactReplyStoryActivity : BaseActivity() {
    /**
     * Set to true by the layout listener when the keyboard goes from shown to hidden, and set back
     * to false by Screen after it reacts. The reset matters because a StateFlow emits only when
     * its value changes, so without it a second close would go unnoticed.
     */
    private val x = MutableStateFlow(false)
    /**
     * The exit animation is set after delegating so that it applies to this back navigation.
     * resetShow uses the same animation when it closes the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.fragment_pop_exit)
    }

    @OptIn(FlowPreview::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Above Q the system neither resizes nor pans the window for the keyboard. Screen mirrors
        // this split: above Q it keeps the Column centered with imePadding, and on Q and below it
        // moves the Column between Center and BottomCenter itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // screenWH is reused by every layout pass to receive the visible display frame, and isOpen
        // holds the keyboard state seen on the previous pass.
        val screenWH = Rect()
        val rootView = window.decorView
        var isOpen = false

        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            rootView.getWindowVisibleDisplayFrame(screenWH)
            // The keyboard counts as shown when the part of the root view below the visible frame
            // is taller than a quarter of cpuSecond. For example, a root height of 2400 with a
            // visible bottom of 1400 leaves a 1000-pixel gap, which counts as shown whenever that
            // quarter is below 1000.
            val isShown =
                rootView.rootView.height - screenWH.bottom > cpuSecond.div(4)
            // Only the shown-to-hidden edge writes to x; opening the keyboard leaves it untouched.
            if (isOpen && !isShown) {
                x.value = true // the keyboard has just been hidden
            }
            isOpen = isShown
        }

        // The listener hangs on the decor view's tree and is removed on destroy, so it does not
        // outlive the activity.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        lifecycle.doOnDestroySafely {
            rootView.viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
        }

        // Set NavBar color
        setNavBarColorForActivity(
            color = 0xFF000000.toInt().withAlpha(0.01f)
        )

        // Both extras may be absent: a null image goes on to the image loaders as is, and a null
        // name becomes an empty string.
        val storyImage = intent.getStringExtra("images")
        val nickName = intent.getStringExtra("name")

        // A value of x reaches Screen only after 60 ms pass without a newer one, so a burst of
        // layout passes settles into a single emission.
        val isKeyboardClosed = x.debounce(60L)

        setContent {
            // Both callbacks build the same result Intent, copying id and story_id back from the
            // launching Intent, and differ only in isSuperLike. Each sets result code 9001 and
            // finishes at once; content is the trimmed reply or null.
            Screen(
                storyImage,
                nickName.orEmpty(),
                isKeyboardClosed,
                {
                    val resultIntent = Intent().apply {
                        putExtra("isSuperLike", true)
                        putExtra("content", it)
                        putExtra("id", intent.getStringExtra("id"))
                        putExtra(
                            "story_id",
                            intent.getStringExtra("story_id")
                        )
                    }
                    setResult(9001, resultIntent)
                    finish()
                },
                {
                    val resultIntent = Intent().apply {
                        putExtra("isSuperLike", false)
                        putExtra("content", it)
                        putExtra("id", intent.getStringExtra("id"))
                        putExtra(
                            "story_id",
                            intent.getStringExtra("story_id")
                        )
                    }
                    setResult(9001, resultIntent)
                    finish()
                },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.anim.toast_bottom_enter_anim, 0)
    }

    /**
     * clickSend is the single mode switch. When false, the placeholder and buttons show; when
     * true, the input bar shows and the column is lifted above it.
     */
    @Composable
    private fun Screen(
        storyImage: String?,
        nickName: String,
        isKeyboardClosed: Flow<Boolean>,
        onLikeClick: (String?) -> Unit,
        onSkip: (String?) -> Unit,
    ) {
        val currentContext = LocalContext.current

        val clickSend = remember { mutableStateOf(false) }

        // Despite its name, isShowKeyboard is true after a keyboard close. This branch then drops
        // clickSend back to false, and the effect resets x. Because the effect is keyed on Unit
        // inside this branch, it runs again only after the value has gone false and then true
        // again.
        val isShowKeyboard by isKeyboardClosed.collectAsState(false)
        if (isShowKeyboard) {
            clickSend.value = false
            LaunchedEffect(Unit) {
                x.value = false
            }
        }

        val keyboardController = LocalSoftwareKeyboardController.current
        // Each background tap backs out one level: in typing mode it hides the keyboard and leaves
        // typing mode, otherwise it closes the screen with the same exit animation as back.
        fun resetShow() {
            if (clickSend.value) {
                keyboardController?.hide()
                clickSend.value = false
            } else {
                finish()
                overridePendingTransition(0, R.anim.fragment_pop_exit)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.bg_01),
                            colorResource(id = R.color.bg_02)
                        ),
                    )
                )
                .noRippleClickable {
                    resetShow()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Full-screen backdrop: the story image at 0.1 alpha, blurred both by the modifier and
            // by BlurTransformation in the loader builder, with a solid color shown if loading
            // fails.
            AsyncImage(
                model = storyImage,
                contentDescription = "url",
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.1f)
                    .blur(80.dp),
                error = ColorPainter(colorResource(id = R.color.solid_whitetrans_50)),
                builder = {
                    blurCompat {
                        transformations(BlurTransformation(25f, 10f))
                    }
                },
                contentScale = ContentScale.Crop,
            )
            // The state created here is shared by the three helpers below. The text survives
            // hiding the input bar, inputHeight is written by the bar's onSizeChanged, and the
            // FocusRequester is attached to the bar's TextField.
            val inputFieldValue = remember { mutableStateOf(TextFieldValue("")) }
            val inputHeight = remember { mutableIntStateOf(0) }
            val autofocus = remember { FocusRequester() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(
                        bottom = if (clickSend.value) {
                            // In typing mode, the content is kept clear of the input bar by the
                            // bar's measured pixel height, converted by pxToDp, plus 16 dp.
                            inputHeight.intValue.pxToDp() + 16.dp
                        } else 0.dp
                    )
            ) {
                Column(
                    modifier = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        Modifier
                            .align(
                                if (clickSend.value) {
                                    Alignment.BottomCenter
                                } else {
                                    Alignment.Center
                                }
                            )
                    } else {
                        Modifier
                            .align(Alignment.Center)
                            .imePadding()
                    },
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = nickName,
                        style = TextStyle(
                            color = colorResource(id = R.color.gray_01),
                            fontSize = 24.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.24.sp,
                            lineHeight = 33.6.sp,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier
                            .padding(horizontal = 48.dp)
                    )
                    // Story card: the shadow comes before the clip, so it is drawn outside the
                    // rounded corners, and the border comes after the clip, so it sits on the
                    // clipped edge.
                    coil.compose.AsyncImage(
                        model = storyImage,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 48.dp)
                            .aspectRatio(1f)
                            .shadow(
                                elevation = 24.dp,
                                shape = RoundedCornerShape(12.dp),
                                ambientColor = colorResource(id = R.color.gray_02).copy(alpha = 0.8f),
                                spotColor = colorResource(id = R.color.gray_02).copy(alpha = 0.8f)
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .border(
                                width = 1.dp,
                                color = Color(0x4DFFFFFF),
                                shape = RoundedCornerShape(12.dp)
                            ),
                        placeholder = ColorPainter(colorResource(id = R.color.bg_02)),
                        error = ColorPainter(colorResource(id = R.color.bg_02)),
                        contentScale = ContentScale.Crop,
                    )
                    // The placeholder and the buttons share one visibility rule, so both fade out
                    // together when typing starts.
                    AnimatedVisibility(
                        visible = !clickSend.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        // Helpers are plain objects rebuilt on each composition of their block.
                        // They hold the same MutableState instances as Screen, so their writes
                        // drive this layout.
                        val replyHandler = ReplyPlaceholderContent(
                            currentContext,
                            keyboardController,
                            inputFieldValue,
                            clickSend
                        )
                        replyHandler.renderPlaceholder(this)
                    }
                    AnimatedVisibility(
                        visible = !clickSend.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        val actionHandler = ReplyActionButtons(
                            onLikeClick,
                            onSkip,
                            currentContext,
                            inputFieldValue,
                            clickSend
                        )
                        actionHandler.renderButtons(this)
                    }
                }
            }
            // Aligned to the bottom of the outer Box, outside the inner Box whose bottom padding
            // it sets through inputHeight.
            AnimatedVisibility(
                visible = clickSend.value,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                val inputHandler = ReplyInputBar(
                    currentContext,
                    inputHeight,
                    autofocus,
                    inputFieldValue,
                    clickSend
                )
                inputHandler.renderInputBar(this)
            }
        }
    }
}
