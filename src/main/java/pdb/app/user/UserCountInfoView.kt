package pdb.app.user

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R as WordingR
import unnamed.AsyncImage
import unnamed.BlurTransformation
import unnamed.UserCountInfoState
import unnamed.blurCompat

class UserCountInfoView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : WrapperComposeView(context, attrs, defStyleAttr) {
	private val stateHolder = mutableStateOf(UserCountInfoState(0L, 0, friendCount = 0))
	private val animStateHolder = mutableIntStateOf(0)

	var onFriendCountClick: (() -> Unit)? = null
	var onVisitCountClick: (() -> Unit)? = null

	/**
	 * Assigning a new state recomposes the view through the backing Compose state.
	 */
	var state: UserCountInfoState
		get() = stateHolder.value
		set(value) {
			stateHolder.value = value
		}

	// 0 before the avatar animation, 1 while avatars are shown, -1 once they are hidden again
	private var animState: Int
		get() = animStateHolder.intValue
		set(value) {
			animStateHolder.intValue = value
		}

	@Composable
	override fun Content() {
		Row(
			modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
			horizontalArrangement = Arrangement.spacedBy(16.dp),
			verticalAlignment = Alignment.Top
		) {
			// Clicks are ignored when no callback is set.
			Column(
				modifier = Modifier.clickable(onClick = { onFriendCountClick?.invoke() }),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Text(
					modifier = Modifier.padding(top = 8.dp),
					text = state.friendCount.toString(),
					style = TextStyle(
						fontSize = 16.sp,
						fontWeight = FontWeight(600),
						color = colorResource(R.color.white),
						letterSpacing = 0.48.sp,
						lineHeight = 22.4.sp
					)
				)
				Text(
					text = stringResource(WordingR.string.common_friend),
					style = TextStyle(
						fontSize = 12.sp,
						fontWeight = FontWeight(400),
						color = colorResource(R.color.solid_whitetrans_50),
						letterSpacing = 0.24.sp,
						lineHeight = 16.8.sp,
					)
				)
			}

			Column(
				modifier = Modifier.clickable(onClick = { onVisitCountClick?.invoke() }),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// Avatars and the count row are stacked in one Box so the count can cross-fade
				// over the same spot the avatars occupy.
				Box(contentAlignment = Alignment.TopStart) {
					if (state.visitCovers.isNotEmpty()) {
						// One alpha is shared by all avatars so they fade together; it is only 1
						// while animState is exactly positive.
						val alpha by animateFloatAsState(
							targetValue = if (animState > 0) 1f else 0f,
							label = "alphaAnim",
							animationSpec = tween(500)
						)
						val img = 16.dp
						// The minimum width of three avatar sizes (48 dp) reserves room for the
						// fanned-out stack, since offset moves drawing without changing measured
						// size.
						Box(
							modifier = Modifier
								.requiredSizeIn(minWidth = img * 3)
								.padding(top = 11.dp, bottom = 3.dp),
							contentAlignment = Alignment.TopStart
						) {
							// At most three avatars are drawn; each slides right by 12 dp per
							// index, so the third sits at 24 dp and ends at 40 dp with its 16 dp
							// width.
							state.visitCovers.mapNotNull { it?.coverUrl() }.take(3).forEachIndexed { index, url ->
								val offset by animateDpAsState(
									targetValue = if (animState > 0) 12.dp * index else 0.dp,
									label = url,
									animationSpec = tween(500)
								)

								AsyncImage(
									modifier = Modifier
										.offset(x = offset)
										.alpha(alpha)
										.size(img)
										.clip(RoundedCornerShape(50))
										.blur(3.dp),
									model = url,
									contentDescription = "url",
									placeholder = ColorPainter(color = colorResource(R.color.solid_whitetrans_50)),
									contentScale = ContentScale.Crop,
									builder = { blurCompat { transformations(BlurTransformation(12f * 0.25f, 24f * 0.25f)) } }
								)
							}
						}
						// Show the avatars briefly, then fade back to the visitor count
						LaunchedEffect(Unit) {
							// The 300 ms wait lets the avatars first compose at alpha 0 and offset
							// 0, so switching to 1 animates them fading in and fanning out instead
							// of appearing in place.
							delay(300L)
							animState = 1
							delay(2000L)
							// Setting -1 fades the avatars out (alpha targets 0 for any
							// non-positive state) and, because animState < 0, fades the count row
							// back in over the same 500 ms.
							animState = -1
						}
					}
					// The count row is shown either after the avatar sequence ends or straight
					// away when there are no avatars, since then no effect ever runs to move
					// animState past 0.
					androidx.compose.animation.AnimatedVisibility(
						visible = animState < 0 || state.visitCovers.isEmpty(),
						enter = fadeIn(animationSpec = tween(500)),
						exit = fadeOut(animationSpec = tween(500)),
					) {
						Row(
							horizontalArrangement = Arrangement.Start,
							verticalAlignment = Alignment.Top,
							content = {
								Text(
									modifier = Modifier.padding(top = 8.dp),
									text = state.visitCount.toString(),
									style = TextStyle(
										fontSize = 16.sp,
										fontWeight = FontWeight(600),
										color = colorResource(R.color.white),
										letterSpacing = 0.48.sp,
										lineHeight = 22.4.sp
									)
								)
								if (state.visitUnread > 0) {
									Text(
										text = "+${state.visitUnread}",
										modifier = Modifier
											.background(
												color = colorResource(R.color.sematic_notification),
												shape = RoundedCornerShape(50)
											)
											.defaultMinSize(minWidth = 18.dp)
											.requiredSizeIn(minWidth = 18.dp, minHeight = 18.dp)
											.padding(2.dp),
										textAlign = TextAlign.Center,
										style = TextStyle(
											fontSize = 10.sp,
											fontWeight = FontWeight(600),
											color = colorResource(R.color.white),
											letterSpacing = 0.30.sp,
											lineHeight = 14.sp,
										)
									)
								}
							}
						)
					}
				}
				Row(
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top,
					content = {
						Text(
							text = stringResource(WordingR.string.common_Visitor),
							style = TextStyle(
								fontSize = 12.sp,
								fontWeight = FontWeight(400),
								color = colorResource(R.color.solid_whitetrans_50),
								letterSpacing = 0.24.sp,
								lineHeight = 16.8.sp,
							)
						)
						Icon(
							painterResource(R.drawable.ic_foot_script), "arrow",
							modifier = Modifier.size(16.dp),
							tint = colorResource(R.color.solid_whitetrans_50)
						)
					}
				)
			}
		}
	}


}
