/*
 * Lays a full-window Compose splash over an activity's decor view, plays Lottie animations from
 * assets, and removes the splash once the app reports it is ready or the wait runs out.
 * installSplashScreen builds the overlay and a LiveData holding a SplashState, and an event bus
 * subscription marks that state loaded. SplashScreen checks the loaded flag every two seconds, up
 * to three times, and then switches to the closing animation. The closing branch calls back after
 * two seconds, which detaches the view and runs onDone. SplashLottieAnimation and
 * animateLottieCompositionAsState drive Lottie progress, with speed scaled by the system animator
 * duration setting.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.resetToBeginning
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker.logEvent
import unnamed.EventBus as AppEventBus
import unnamed.Logger as AppLogger

/**
 * Set once the splash is installed, so later calls with new false go straight to onDone and the
 * splash shows once per process unless it is forced.
 */
@JvmField
var splashShown: Boolean = false

fun installSplashScreen(activity: AppCompatActivity, new: Boolean = false, onDone: () -> Unit = {}) {
    // Passing new as true shows the splash again on a repeat call. On every early return, onDone
    // runs synchronously before any view is added.
    if (splashShown && !new) return onDone()
    // Skip the splash on low-memory devices
    if (totalMemory <= 4096L) {
        logEvent("lowRamDevice")
        return onDone()
    }
    logEvent("splashMoonScreen")
    splashShown = true
    val decor = activity.window.decorView as FrameLayout
    // Removes any overlay left by an earlier call, so two views with SPLASH_ID never coexist. This
    // matters when new forces a second splash.
    decor.findViewById<View>(SPLASH_ID)?.removeFromParent()
    val composeView = ComposeView(activity).apply {
        // translationZ raises the overlay above the sibling views in the decor, so it draws over
        // the activity content.
        id = SPLASH_ID; translationZ = dpToPx(1000, activity)
    }
    // job is assigned only after setContent. The dismiss lambda reads it when it fires, so by then
    // it sees the launched coroutine.
    var job: Job? = null
    val state = MutableLiveData(SplashState())
    composeView.setContent {
        val value = state.observeAsState().value
        if (value != null) {
            // The dismiss path cancels the bus subscription, marks the state loaded, detaches the
            // overlay and runs onDone. Only the end-animation branch of SplashScreen reaches it.
            SplashScreen(value) {
                job?.cancel()
                state.value = SplashState(true)
                composeView.removeFromParent()
                onDone()
            }
        }
    }
    // Launched in the activity lifecycle scope, so the subscription also ends when that lifecycle
    // is destroyed. An AppReadyEvent sets loaded to true, which the polling loop in SplashScreen
    // reads.
    job = activity.lifecycle.coroutineScope.launch {
        AppEventBus.subscribe { event ->
            if (event is AppReadyEvent) {
                job?.cancel()
                state.value = SplashState(true)
            }
        }
    }
    decor.addView(
        composeView,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    )
}

@Composable
fun SplashScreen(state: SplashState, onRequestDismiss: () -> Unit) {
    // The starting background colour. It fades to transparent during the end animation so the
    // activity shows through before the overlay is removed.
    val bgColor = remember { Animatable(Color(0xFF15171F)) }
    val textAlpha = remember { Animatable(1f) }
    Box ( modifier = Modifier
        .fillMaxSize()
        .background(bgColor.value)
        .noRippleClickable {}
    ) {
        // Starts false, so the intro plays first. Only the polling effect below flips it.
        var showEndAnim by remember { mutableStateOf(false) }
        if (showEndAnim) {
            val composition1 by rememberLottieComposition(
                LottieCompositionSpec.Asset("splashscreen/2.json")
            )
            SplashLottieAnimation(
                composition = composition1,
                modifier = Modifier.align(Alignment.Center),
                iterations = 1,
                onPlayDone = {}
            )
            // Timeline after the switch: at 1000 ms the background begins a 1000 ms fade and the
            // bottom animation a 500 ms fade. At 2000 ms dismiss fires, just as the background
            // fade completes. Each effect is keyed on Unit, so all three start together when this
            // branch enters composition.
            LaunchedEffect(Unit) {
                delay(2000)
                onRequestDismiss()
            }
            LaunchedEffect(Unit) {
                delay(1000)
                bgColor.animateTo(Color.Transparent, tween(1000))
            }
            LaunchedEffect(Unit) {
                delay(1000)
                textAlpha.animateTo(0f, tween(500))
            }
        }
        else {
            val composition0 by rememberLottieComposition(
                LottieCompositionSpec.Asset("splashscreen/1.json")
            )
            SplashLottieAnimation(
                composition = composition0,
                modifier = Modifier.align(Alignment.Center),
                iterations = 3,
                onPlayDone = {}
            )
            // rememberUpdatedState lets the Unit-keyed effect read the latest SplashState passed
            // in on recomposition without restarting the loop.
            val currentState by rememberUpdatedState(state)
            // Checks up to three times whether loading finished, then switches to the end animation
            LaunchedEffect(Unit) {
                // Timing example: if loading is done at the first check (2 s), attempt is 0 and
                // fast_done is true. At 4 s attempt is 1 and fast_done is still true. At 6 s
                // attempt is 2 and fast_done is false. If loading never finishes, the loop ends
                // after 6 s without logging, and the end animation starts anyway.
                for (attempt in 0 until 3) {
                    delay(2000)
                    if (currentState.loaded) {
                        logEvent("splashMoonLoadDone") { putBoolean("fast_done", attempt < 2) }
                        AppLogger.debug { "splash screen load end $attempt" }
                        break
                    }
                }
                showEndAnim = true
            }
        }
        // Composed outside the if, so this bottom animation keeps its state and playback across
        // the switch, and only its alpha changes.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.Asset("splashscreen/0.json")
        )
        SplashLottieAnimation(
            composition = composition,
            modifier = Modifier
                .alpha(textAlpha.value)
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            iterations = 1,
            onPlayDone = {}
        )
    }
}

/**
 * Progress comes from animateLottieCompositionAsState and is handed to LottieAnimation as a
 * lambda, which LottieAnimation reads when it draws.
 */
@Composable fun SplashLottieAnimation(
    composition: LottieComposition?,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    clipSpec: LottieClipSpec? = null,
    speed: Float = 1f,
    iterations: Int = 1,
    outlineMasksAndMattes: Boolean = false,
    applyOpacityToLayers: Boolean = false,
    enableMergePaths: Boolean = false,
    renderMode: RenderMode = RenderMode.AUTOMATIC,
    reverseOnRepeat: Boolean = false,
    maintainOriginalImageBounds: Boolean = false,
    dynamicProperties: LottieDynamicProperties? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    clipToCompositionBounds: Boolean = true,
    fontMap: Map<String, Typeface>? = null,
    onPlayDone: () -> Unit
) {
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        restartOnPlay = restartOnPlay,
        reverseOnRepeat = reverseOnRepeat,
        clipSpec = clipSpec,
        speed = speed,
        iterations = iterations,
        onPlayDone = onPlayDone
    )
    LottieAnimation(
        composition,
        { progress },
        modifier,
        outlineMasksAndMattes,
        applyOpacityToLayers,
        false,
        enableMergePaths,
        renderMode,
        maintainOriginalImageBounds,
        dynamicProperties,
        alignment,
        contentScale,
        clipToCompositionBounds,
        fontMap = fontMap
    )
}

/**
 * Drives a remembered LottieAnimatable and returns it as the state, calling onPlayDone after a
 * play run ends.
 */
@Composable
fun animateLottieCompositionAsState(
    composition: LottieComposition?,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    reverseOnRepeat: Boolean = false,
    clipSpec: LottieClipSpec? = null,
    speed: Float = 1f,
    iterations: Int = 1,
    cancellationBehavior: LottieCancellationBehavior = LottieCancellationBehavior.Immediately,
    ignoreSystemAnimatorScale: Boolean = false,
    useCompositionFrameRate: Boolean = false,
    onPlayDone: () -> Unit = {},
    ): LottieAnimationState {
    // require throws IllegalArgumentException if iterations is zero or negative, or if speed is
    // NaN or infinite.
    require(iterations > 0) { "Iterations must be a positive number ($iterations)." }
    require(speed.isFinite()) { "Speed must be a finite number. It is $speed." }
    val animatable = rememberLottieAnimatable()
    var wasPlaying by remember { mutableStateOf(isPlaying) }
    // Dividing by the system animator duration scale makes playback follow that setting. At a
    // scale of 2, a speed of 1 becomes 0.5, so the animation takes twice as long.
    val actualSpeed = if (ignoreSystemAnimatorScale) speed else speed / getAnimatorDurationScale(LocalContext.current)

    // The effect restarts whenever any key changes, which cancels the animate call still in
    // progress.
    LaunchedEffect(composition, isPlaying, clipSpec, actualSpeed, iterations) {
        // Only a change of isPlaying from false to true rewinds. Changes to the other keys resume
        // from the current progress through initialProgress.
        if (isPlaying && !wasPlaying && restartOnPlay) {
            animatable.resetToBeginning()
        }
        wasPlaying = isPlaying
        if (!isPlaying) return@LaunchedEffect
        animatable.animate(
            composition,
            iterations = iterations,
            reverseOnRepeat = reverseOnRepeat,
            speed = actualSpeed,
            clipSpec = clipSpec,
            initialProgress = animatable.progress,
            continueFromPreviousAnimate = false,
            cancellationBehavior = cancellationBehavior,
            useCompositionFrameRate = useCompositionFrameRate,
        )
        // Runs only when animate returns normally after all iterations. If the effect is cancelled
        // first, the cancellation skips this call.
        onPlayDone()
    }

    return animatable
}

/**
 * Reads the global animator duration setting and falls back to 1.0 when it is not set.
 */
fun getAnimatorDurationScale(context: Context): Float =
    Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)

/**
 * A fixed view id, used to find and remove an existing splash overlay in the decor view.
 */
internal const val SPLASH_ID = 2131363453
