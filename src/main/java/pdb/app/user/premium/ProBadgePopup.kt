/*
 * Shows premium popup content to the current user as a full-screen dialog, built with Jetpack
 * Compose over a dimmed mask. One MutableLiveData of PremiumPopupState is shared by three parts:
 * loadPremiumData writes the load state and the fetched data, a user-info collector writes the
 * visible flag, and the Compose tree observes the LiveData and recomposes on each change.
 * onCreateView must build the ComposeView before onViewCreated starts the load and the collector.
 * Every write copies the current value, so the fields set by other writers are kept.
 */
package pdb.app.user.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.common.UserContext
import unnamed.AuthState
import unnamed.LoadState
import unnamed.LoadStateLayout
import unnamed.PremiumPopupState
import unnamed.UserApi
import unnamed.tappable as clickableArea
import unnamed.handleApiError
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Dialog fragment whose whole UI comes from the Compose content set in onCreateView.
 */
class ProBadgePopup : FullScreenDialogFragment() {

    /**
     * Starts from a default PremiumPopupState so that each `state.value?.copy(...)` has a non-null
     * base. If the value were null, every copy would stay null and nothing would render.
     */
    private val state = MutableLiveData(PremiumPopupState())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment returns a plain View that hosts Compose content through a ComposeView.
        return ComposeView(requireContext()).apply {
            setContent {
                // observeAsState gives a nullable value that recomposes the tree whenever state
                // changes, so the reads below use safe calls.
                val currentState by state.observeAsState()
                // Dimmed full-screen mask; tapping it dismisses the popup
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0x99000000))
                    .clickableArea { dismissAllowingStateLoss() },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The content column only appears once data is non-null, which happens after a
                    // successful fetch in loadPremiumData.
                    currentState?.data?.let { data ->
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // This weighted spacer and the one at the end of the column split the
                            // free height equally, which keeps the image and texts vertically
                            // centred.
                            Spacer(modifier = Modifier.weight(1F))
                            AsyncImage(
                                model = data.image.picURL,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(180.dp)
                                    .align(Alignment.CenterHorizontally),
                                contentScale = ContentScale.FillWidth
                            )
                            Text(
                                text = data.title,
                                modifier = Modifier
                                    .padding(horizontal = 48.dp)
                                    .align(Alignment.CenterHorizontally),
                                style = TextStyle(
                                    color = Color(0xF2FFFFFF),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight(600),
                                    lineHeight = 28.sp,
                                    letterSpacing = 0.6.sp,
                                    textAlign = TextAlign.Center,
                                )
                            )
                            Text(
                                text = data.description,
                                modifier = Modifier
                                    .padding(horizontal = 48.dp)
                                    .align(Alignment.CenterHorizontally),
                                style = TextStyle(
                                    color = Color(0xF2FFFFFF),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                                    lineHeight = 22.4.sp,
                                    letterSpacing = 0.48.sp,
                                    textAlign = TextAlign.Center,
                                )
                            )
                            // Driven by the visible flag, which the collector in onViewCreated
                            // sets to true only for users who are not pro.
                            AnimatedVisibility(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                visible = currentState?.visible ?: false
                            ) {
                            }
                            Text(
                                text = data.exit,
                                modifier = Modifier
                                    .padding(start = 48.dp, top = 32.dp, end = 48.dp)
                                    .align(Alignment.CenterHorizontally),
                                style = TextStyle(
                                    color = Color(0x80FFFFFF),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    lineHeight = 16.8.sp,
                                    letterSpacing = 0.24.sp,
                                    textAlign = TextAlign.Center,
                                )
                            )
                            Spacer(modifier = Modifier.weight(1F))
                        }
                    }
                    // Drawn after the column, so the load-state overlay sits above it in the Box.
                    // It stays in the tree for any non-null load state, including SUCCESS.
                    currentState?.state?.let {
                        // Load state indicator, centered in the page
                        Box(modifier = Modifier.align(Alignment.Center)) {
                            LoadStateLayout(Modifier, state = it, onRetry = {})
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPremiumData()
        // Runs in lifecycleScope, so the collector is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            // Null user-info emissions are dropped. Each remaining one maps to isProUser and then
            // to the inverted visible flag, so a pro user gets visible = false. collectLatest only
            // keeps the newest value.
            UserContext.current().userInfoFlow()
                .filterNotNull()
                .map { it.isProUser() }
                .collectLatest {
                    state.value = state.value?.copy(visible = !it)
                }
        }
    }

    fun loadPremiumData() {
        lifecycleScope.launch {
            // Setting LOADING first shows the load-state overlay while the request is in flight.
            state.value = state.value?.copy(state = LoadState.LOADING)
            // The API call runs inside AuthState.runWith with a UserApi instance. handleApiError
            // inspects result.error before result.data is returned. If anything in this block
            // throws, the coroutine fails and the completion handler below sets ERROR.
            val data = AuthState.runWith(UserApi::class.java) { api ->
                val result = api.getPremiumPopup(UserContext.userId())
                handleApiError(result.error)
                result.data
            }
            // One copy sets both the data and SUCCESS, so observers get them in a single update.
            state.value = state.value?.copy(data = data, state = LoadState.SUCCESS)
        }.invokeOnCompletion {
            // Cancellation, for example when the lifecycle is destroyed mid-request, is excluded
            // so that a closed popup is not switched to ERROR.
            if (it != null && it !is CancellationException) {
                state.value = state.value?.copy(state = LoadState.ERROR)
            }
        }
    }

}
