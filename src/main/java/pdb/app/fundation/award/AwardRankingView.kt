/*
 * Renders an award ranking sheet in Compose, hosted inside an Android View: a title with a
 * question action, a paged ranking list, and a row for the current user pinned to the bottom. Host
 * code pushes an AwardInfo into state and sets the three click callbacks. Content draws nothing
 * until state holds a value, and each new value recomposes the whole sheet. One paging flow taken
 * from that value feeds both NearbyContentBox and the list.
 */
package pdb.app.fundation.award

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems

import kotlinx.coroutines.flow.MutableStateFlow

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R as WordingR

import unnamed.AwardRankingUiState as AwardInfo
import unnamed.AwardSingletons
import unnamed.CommonRankingItem
import unnamed.AwardBoost as HeaderBadge
import unnamed.NearbyContentBox
import unnamed.AwardRankingItem as RankingEntry
import unnamed.RankingItem
import unnamed.SheetTitleWithQuestion as renderSheetTitleWithQuestion

class AwardRankingView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	style: Int = 0,
) : WrapperComposeView(context, attributeSet, style) {

	/**
	 * Called with the entry whose overtake button was tapped. While this is null, those taps do
	 * nothing, and the same holds for the other two callbacks.
	 */
	var onOvertakeClick: ((RankingEntry) -> Unit)? = null
	var onAwardClick: (() -> Unit)? = null
	var onWikiClick: (() -> Unit)? = null
	/**
	 * Setting this back to null clears the whole sheet, because Content returns early on null.
	 */
	val state = MutableStateFlow<AwardInfo?>(null)

	@Composable
	override fun Content() {
		val awardInfo = state.collectAsState().value ?: return
		Box(
			modifier = Modifier.fillMaxSize(),
			contentAlignment = Alignment.TopStart
		) {
			// This is collected once and shared, so NearbyContentBox and the LazyColumn read the
			// same items and load state.
			val lazyPagingItems = awardInfo.paging.flow.collectAsLazyPagingItems()
			renderSheetTitleWithQuestion(
				modifier = Modifier.align(Alignment.TopCenter),
				title = stringResource(WordingR.string.ranking),
				onClick = { onWikiClick?.invoke() })
			// The 38dp top padding keeps the list below the title, which sits at the top center of
			// the same Box.
			Column(
				modifier = Modifier.padding(top = 38.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				NearbyContentBox(lazyPagingItems)
				// Remembered, so the list of medals for indexes 0 to 2 is built only once across
				// recompositions.
				val rankStrings = remember {
					listOf("🥇", "🥈", "🥉")
				}
				// The interop connection lets this list pass nested scroll to an enclosing
				// View-system scrolling parent.
				LazyColumn(
					modifier = Modifier.nestedScroll(
						rememberNestedScrollInteropConnection()
					)
				) {
					item(
						key = "header"
					) {
						// The keyed header item always exists, but it stays empty when there is no
						// yourTopwardDiff to show.
						if (awardInfo.yourTopwardDiff != null) {
							HeaderBadge(
								modifier = Modifier
									.background(
										colorResource(
											R.color.solid_viva_darkgolden
										).copy(0.1f)
									)
									.padding(16.dp),
								sourceText = awardInfo::tabTitle,
								showButton = true,
								point = awardInfo.yourTopwardDiff,
								onAwardClick = {
									onAwardClick?.invoke()
								}
							)
						}
					}
					items(
						lazyPagingItems.itemCount
					) {
						// Reading an index through LazyPagingItems tells Paging which items are in
						// view, which drives loading of further pages.
						val item = lazyPagingItems[it]!!
						// Indexes 0 to 2 get a medal, and later rows get their one-based position;
						// for example, index 3 shows "4".
						val rank = rankStrings.getOrElse(it) { span -> "${it + 1}" }
						// The subtitle is only shown when there are no remarks
						val subtitle = if (item.lottieUri.isNullOrEmpty()) item.previewUri else null
						// The subtitle shown is the points text. The previewUri-or-null value goes
						// to imageUrl, next to lottieUri as the animation.
						RankingItem(
							rank = rank,
							avatar = item.user.coverUrl(),
							title = item.user.name(),
							subtitle = stringResource(WordingR.string.award_points_x, item.points),
							subtitleColor = colorResource(R.color.gray_04),
							imageUrl = subtitle,
							animationUrl = item.lottieUri,
							onClick = { Router.toUser(item.user.id) }
						) {
							// The outlined overtake button shows only on the top three rows, and
							// never on the current user's own row. Index 1 held by another user
							// shows it, and index 3 does not.
							if (it < rankStrings.size && !UserContext.isCurrentUser(item.user.id)) {
								Button(
									onClick = { onOvertakeClick?.invoke(item) },
									modifier = Modifier
										.padding(horizontal = 16.dp)
										.defaultMinSize(minHeight = 28.dp),
									shape = RoundedCornerShape(50),
									colors = ButtonDefaults.buttonColors(
										containerColor = Color.Transparent,
										disabledContainerColor = Color.Transparent,
									),
									border = BorderStroke(
										1.dp,
										color = colorResource(R.color.pbdgreen_04)
									),
									contentPadding = PaddingValues(horizontal = 10.dp, vertical = 5.dp),
									content = AwardSingletons.overtakeLabel()
								)
							}
						}
					}
					// The footer is always the last item, after every loaded entry.
					item(
						content = AwardSingletons.footer()
					)
				}
			}
			// This is drawn after the Column in the Box, so it overlays the list at the bottom.
			// Its window_bg background hides the rows beneath it.
			CommonRankingItem(
				modifier = Modifier
					.background(colorResource(R.color.window_bg))
					.align(Alignment.BottomCenter)
					.padding(top = 8.dp, bottom = 24.dp),
				rank = stringResource(WordingR.string.common_me),
				avatar = awardInfo.myInfo.user.coverUrl(),
				title = awardInfo.myInfo.user.name(),
				subtitle = stringResource(WordingR.string.award_points_x, awardInfo.myInfo.points),
				subtitleColor = colorResource(R.color.pbdgreen_04)
			) {
				// This filled button calls the same onAwardClick as the header badge.
				Button(
					onClick = { onAwardClick?.invoke() },
					modifier = Modifier
						.padding(horizontal = 16.dp)
						.defaultMinSize(minHeight = 28.dp),
					shape = RoundedCornerShape(50),
					colors = ButtonDefaults.buttonColors(
						containerColor = colorResource(R.color.pbdgreen_04),
						disabledContainerColor = Color.Transparent
					),
					border = BorderStroke(
						width = 1.dp,
						color = colorResource(R.color.pbdgreen_04)
					),
					contentPadding = PaddingValues(
						horizontal = 10.dp,
						vertical = 5.dp
					),
					content = AwardSingletons.awardLabel()
				)
			}
		}
	}
}
