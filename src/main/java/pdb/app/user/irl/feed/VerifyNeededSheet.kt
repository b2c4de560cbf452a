/*
 * Shows a bottom sheet that asks the user to add a photo before going on, drawn with Compose
 * inside a plain ComposeView. onCreateView returns an empty ComposeView, and onViewCreated fills
 * it with content fed by a flow that turns each user-config update into its add-photo pop-up. The
 * nested classes render in layers: composition locals first, then the sheet decor padded for the
 * navigation bar, then the body. The body collects the flow, shows server-supplied texts where
 * present and string resources otherwise. Its button opens profile settings and then dismisses the
 * sheet.
 */
package pdb.app.user.irl.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.network.AddPhotoPopUp
import pdb.app.network.UserConfigs
import unnamed.AppColors as AppTheme
import unnamed.BottomSheetDecor
import unnamed.ThemeLocals as CompositionLocals
import pdb.app.wording.R as WordingR

class VerifyNeededSheet : BaseBottomSheetDialogFragment() {

    /**
     * Does nothing with the given padding; the Compose content pads itself for the navigation bar
     * in renderInsetContent.
     */
    override fun applyBottomPadding(padding: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returned without content on purpose, because onViewCreated casts this view back to
        // ComposeView and sets its content there.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds only because onCreateView returns a ComposeView; returning any other root
        // view would throw ClassCastException here.
        var composeView = view as ComposeView

        // Maps the user's config updates to the add-photo pop-up they carry
        val addPhotoFlow = AddPhotoCollector(
            UserContext.instance
                .userConfigsFlow()
        )

        // The flow passed in is cold, so the config source is only collected once the composition
        // starts collecting it.
        composeView.setContent {
            SheetRoot(addPhotoFlow, this).renderRoot()
        }
    }

    /**
     * Holds the pop-up flow and the owning sheet and hands both down through each rendering layer,
     * so the body can read texts and dismiss the sheet.
     */
    private class SheetRoot(
        private val flow: Flow<AddPhotoPopUp?>,
        private val sheet: VerifyNeededSheet
    ) {
        @Composable
        fun renderRoot() {
            // Everything rendered inside this block sees the values Provide sets, including the
            // AppTheme colors read further down.
            CompositionLocals.Provide {
                NavBarInsetContent(flow, sheet).renderInsetContent()
            }
        }

        private class NavBarInsetContent(
            private val flow: Flow<AddPhotoPopUp?>,
            private val sheet: VerifyNeededSheet
        ) {
            @Composable
            fun renderInsetContent() {
                // navigationBarsPadding keeps the sheet's button above the system navigation bar,
                // in place of the padding applyBottomPadding ignores.
                BottomSheetDecor(modifier = Modifier.navigationBarsPadding()) {
                    // with brings SheetBody into scope so its ColumnScope extension can run
                    // against the column receiver of the decor's content lambda.
                    with(SheetBody(flow, sheet)) {
                        renderSheetContent()
                    }
                }
            }

            private class SheetBody(
                private val flow: Flow<AddPhotoPopUp?>,
                private val sheet: VerifyNeededSheet
            ) {
                @Composable
                fun ColumnScope.renderSheetContent() {
                    // Starts from null, so the first frame shows the string-resource fallbacks;
                    // each later emission, including null, recomposes the texts below.
                    val popUp = flow.collectAsState(null).value
                    // A 72dp circle centred across the column, with the camera icon centred inside
                    // it.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.CenterHorizontally)
                            .size(72.dp)
                            .background(
                                AppTheme.colors.surfaceVariant,
                                CircleShape
                            )
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_camera_fill),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(
                                    width = 33.dp,
                                    height = 28.dp
                                ),
                            colorFilter = ColorFilter.tint(AppTheme.colors.primary)
                        )
                    }

                    // Each text falls back per field: a pop-up whose title is null but whose
                    // description is set shows the resource title next to the server description.
                    Text(
                        text = popUp?.title ?: stringResource(
                            WordingR.string.irl_verify_require_title
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 24.dp,
                                start = 48.dp,
                                end = 48.dp
                            ),
                        style = TextStyle(
                            color = AppTheme.colors.onSurface,
                            fontSize = 24.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.24.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 33.6.sp
                        )
                    )

                    // Same fallback rule as the title, using the subtitle resource when the pop-up
                    // or its description is null.
                    Text(
                        text = popUp?.description ?: stringResource(
                            WordingR.string.irl_verify_require_subtitle
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 8.dp,
                                start = 48.dp,
                                end = 48.dp
                            ),
                        style = TextStyle(
                            color = AppTheme.colors.onSurfaceVariant,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 19.6.sp
                        )
                    )

                    // The click first routes to profile settings with the scene tag and then
                    // dismisses; dismissAllowingStateLoss lets the dismiss go through even after
                    // the host's state has been saved.
                    Button(
                        onClick = {
                            Router.toUserProfileSetting(clickTrackScene = "story_need_verify")
                            sheet.dismissAllowingStateLoss()
                        },
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme.colors.primary
                        ),
                        contentPadding = PaddingValues(
                            horizontal = 24.dp,
                            vertical = 13.dp
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 48.dp)
                            .padding(
                                top = 24.dp,
                                start = 48.dp,
                                end = 48.dp,
                                bottom = 24.dp
                            )
                    ) {
                        // The label uses the pop-up's button text, or the add-action resource when
                        // there is no pop-up or no button text.
                        Text(
                            text = popUp?.button ?: stringResource(
                                WordingR.string.irl_no_photo_like_alert_add_action
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(
                                color = AppTheme.colors.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.48.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 22.4.sp
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A hand-written mapping flow: each collect starts a fresh collection of the source and routes
     * every UserConfigs through AddPhotoMapper, so it behaves like mapping each config to its
     * addPhotoPopUp.
     */
    private class AddPhotoCollector(
        private val source: Flow<UserConfigs>
    ) : Flow<AddPhotoPopUp?> {
        override suspend fun collect(collector: FlowCollector<AddPhotoPopUp?>) {
            source.collect(AddPhotoMapper(collector))
        }

        /**
         * Adapts the downstream collector to accept UserConfigs, emitting one pop-up value for
         * each config received.
         */
        private class AddPhotoMapper(
            private val collector: FlowCollector<AddPhotoPopUp?>
        ) : FlowCollector<UserConfigs> {
            override suspend fun emit(value: UserConfigs) {
                // Forwards the field as is, null included, so a config without a pop-up switches
                // the sheet back to its resource texts.
                collector.emit(value.addPhotoPopUp)
            }
        }
    }
}
