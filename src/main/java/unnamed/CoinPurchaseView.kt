/*
 * Renders a coin recharge panel: a title, a tappable balance row whose number animates when it
 * changes, a three-column grid of coin products or a load-state layout, and a confirm button.
 * CoinPurchaseScreen reads everything from one CoinPurchaseInfo and keeps no selection of its own.
 * Taps leave only through the nullable callbacks, so the caller must update that state and
 * recompose before anything on screen changes. Small top-level helpers wrap callback calls and
 * MutableIntState access, coinCountTransform picks the animation direction, and CoinProductItem
 * draws each grid card.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.wording.R.string

fun notifyCoinCode(
    coinInfoState: CoinPurchaseInfo,
    onCoinCodeClick: ((coinCode: String) -> Unit)?,
) {
	// Nothing happens when no product is selected or no callback is given. An empty id would still
	// be passed here, but the only caller is a button that is disabled for empty ids.
	coinInfoState.selectedProductId?.also { coinCode -> onCoinCodeClick?.invoke(coinCode) }
}

fun invokeProductClick(
    onItemClick: ((CoinItem) -> Unit)?,
    item: CoinItem,
) {
	// A null callback turns the card tap into a no-op. This function never changes the selection,
	// so the caller has to update selectedProductId for the border to move.
	onItemClick?.invoke(item)
}

/**
 * This function and invokeRetryAction both ignore a null callback without any error.
 */
fun invokeClickAction(onClick: (() -> Unit)?) {
	onClick?.invoke()
}

fun invokeRetryAction(onClick: (() -> Unit)?) {
	onClick?.invoke()
}

fun getStateValue(state: MutableIntState): Int = state.intValue

/**
 * Snapshot state only invalidates readers when the stored value actually changes, so writing the
 * balance it already holds does not retrigger the animation.
 */
fun setStateValue(
    state: MutableIntState,
    value: Int,
) {
	state.intValue = value
}

// The count slides in from below when it grows and from above when it shrinks.
fun coinCountTransform(scope: AnimatedContentTransitionScope<Int>): ContentTransform =
	with(scope) {
		(
			if (targetState > initialState) {
				// Growing count: the new text starts one full height below and rises, and the old
				// text leaves upward. For example, going from 100 to 150 takes this branch.
				slideInVertically { height -> height } + fadeIn() togetherWith
					slideOutVertically { height -> -height } + fadeOut()
			} else {
				// Equal values also land here, but AnimatedContent only runs a transition when the
				// target value changes, so only real decreases use this branch.
				slideInVertically { height -> -height } + fadeIn() togetherWith
					slideOutVertically { height -> height } + fadeOut()
			}
		).using(SizeTransform(clip = false))
	}

@Composable
fun CoinProductItem(
    item: CoinItem,
    isSelected: Boolean,
    coinUrlModel: Any,
    topPadding: Dp = 12.dp,
    textTopPadding: Dp = 0.dp,
    padding: Dp = 6.dp,
    textColor: Color = colorResource(color.gray_04),
    onItemClick: ((CoinItem) -> Unit)? = null,
) {
	// The outer padding sits outside the border, so it becomes the gap between neighbouring cards
	// in the grid. The click hands back this exact item.
	Card(
		onClick = { invokeProductClick(onItemClick, item) },
		modifier = Modifier
			.fillMaxWidth()
			.padding(padding),
		shape = RoundedCornerShape(8.dp),
		colors =
			CardDefaults.cardColors(
				containerColor = Color.Transparent,
			),
		border =
			BorderStroke(
				1.dp,
				if (isSelected) {
					// Selection is shown only through the border colour: green when selected, gray
					// otherwise.
					colorResource(color.pbdgreen_04)
				} else {
					colorResource(color.gray_06)
				},
			),
	) {
		Row(
			modifier =
				Modifier
					.padding(
						start = 12.dp,
						top = topPadding,
						end = 12.dp,
						bottom = 12.dp,
					).align(Alignment.CenterHorizontally),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top,
		) {
			// coinUrlModel is handed to the image loader exactly as given. The grid passes either
			// the product's own icon or the shared coin image.
			AsyncImage(
				model = coinUrlModel,
				contentDescription = "coin type",
				modifier = Modifier.requiredSize(20.dp, 20.dp),
			)
			Text(
				text = CoinCountFormatter.format(item.coins),
				modifier =
					Modifier
						.padding(horizontal = 2.dp),
				color = colorResource(color.orange_04),
				fontSize = 14.sp,
				fontWeight = FontWeight.SemiBold,
			)
		}
		// The price string is shown as it is, with no formatting, centred below the coin row.
		Text(
			text = item.price,
			modifier =
				Modifier
					.fillMaxWidth()
					.padding(
						start = 8.dp,
						top = textTopPadding,
						end = 8.dp,
						bottom = 12.dp,
					).align(Alignment.CenterHorizontally),
			color = textColor,
			fontSize = 14.sp,
			fontWeight = FontWeight.Normal,
			textAlign = TextAlign.Center,
		)
	}
}

@Composable
fun CoinPurchaseScreen(
    coinInfoState: CoinPurchaseInfo,
    onBalanceClick: (() -> Unit)? = null,
    onCoinCodeClick: ((coinCode: String) -> Unit)? = null,
    onProductClick: ((item: CoinItem) -> Unit)? = null,
    onRetryClick: (() -> Unit)? = null,
) {
	Column(
		modifier = Modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		Text(
			text = stringResource(id = string.common_recharge),
			modifier =
				Modifier
					.fillMaxWidth()
					.padding(8.dp),
			color = colorResource(color.gray_02),
			fontSize = 16.sp,
			fontWeight = FontWeight.SemiBold,
			textAlign = TextAlign.Center,
		)
		Row(
			modifier =
				Modifier
					.fillMaxWidth()
					.padding(
						horizontal = 24.dp,
						vertical = 12.dp
					),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top,
		) {
			Text(
				text = stringResource(id = string.coin_balance),
				color = colorResource(color.pbdgreen_04),
				fontSize = 12.sp,
				fontWeight = FontWeight.SemiBold,
			)
			// The remembered state is created once with the first balance. It is not rebuilt on
			// later recompositions.
			val animatedCoinBalance = remember { mutableIntStateOf(coinInfoState.balance) }
			// Writing the current balance on every recomposition keeps the state following
			// coinInfoState.balance. For example, when the balance goes from 50 to 80, the state
			// becomes 80, AnimatedContent gets a new target, and the number slides up from below.
			setStateValue(animatedCoinBalance, coinInfoState.balance)
			Row(
				modifier =
					Modifier
						.clickable {
							// The whole row is the click target: the coin icon, the animated count
							// and the sync icon.
							invokeClickAction(onBalanceClick)
						}.padding(start = 8.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top,
			) {
				AsyncImage(
					model = coinInfoState.coinImageModel,
					contentDescription = "coin",
					modifier =
						Modifier
							.align(Alignment.CenterVertically)
							.requiredSize(16.dp),
				)
				// Each distinct value gets its own content block, so the outgoing and incoming
				// numbers are drawn at the same time during the transition.
				AnimatedContent(
					targetState = getStateValue(animatedCoinBalance),
					transitionSpec = {
						coinCountTransform(this)
					},
				) { coin ->
					Text(
						text =
							CoinCountFormatter.format(coin),
						color = colorResource(color.gray_04),
						fontSize = 12.sp,
						fontWeight = FontWeight.SemiBold,
					)
				}
				Icon(
					imageVector = ImageVector.vectorResource(drawable.ic_sync),
					contentDescription = "sync coin",
					modifier =
						Modifier
							.align(Alignment.CenterVertically)
							.padding(horizontal = 4.dp),
					tint = colorResource(color.gray_04),
				)
			}
		}
		Box(
			modifier =
				Modifier
					.fillMaxWidth()
					.defaultMinSize(minHeight = 200.dp),
			contentAlignment = Alignment.TopStart,
		) {
			// EMPTY, LOADING and ERROR all show the centred LoadStateLayout. Any other state shows
			// the product grid. In the grid, a card counts as selected when its productId equals
			// selectedProductId. An empty icon string becomes null, so the card falls back to
			// coinImageModel.
			when (coinInfoState.loadState) {
				LoadState.EMPTY, LoadState.LOADING, LoadState.ERROR -> {
					// The retry lambda goes through invokeRetryAction, so a null onRetryClick
					// still gives the layout a valid callback that does nothing.
					LoadStateLayout(
						Modifier
							.align(Alignment.Center)
							.padding(24.dp),
						coinInfoState.loadState,
						{ invokeRetryAction(onRetryClick) },
					)
				}
				else -> LazyVerticalGrid(
					columns = GridCells.Fixed(3),
					modifier =
						Modifier
							.padding(
								start = 18.dp,
								end = 18.dp,
								top = 6.dp
							),
					content = {
						items(coinInfoState.coinProducts) { item ->
							CoinProductItem(
								item = item,
								isSelected = item.productId == coinInfoState.selectedProductId,
								coinUrlModel = item.icon.ifEmpty { null } ?: coinInfoState.coinImageModel,
								onItemClick = onProductClick,
							)
						}
					},
				)
			}
		}

		// The button is enabled only when selectedProductId is neither null nor empty. Its
		// disabled colour is the same green as the enabled one, so the dimmed look comes only from
		// the 0.3 alpha.
		Button(
			onClick = {
				notifyCoinCode(coinInfoState, onCoinCodeClick)
			},
			modifier =
				Modifier
					.fillMaxWidth()
					.padding(
						vertical = 24.dp,
						horizontal = 24.dp
					)
					.alpha(
						if (!coinInfoState.selectedProductId.isNullOrEmpty()) {
							1f
						} else {
							0.3f
						},
					),
			enabled = !coinInfoState.selectedProductId.isNullOrEmpty(),
			shape = RoundedCornerShape(50),
			colors =
				ButtonDefaults.buttonColors(
					containerColor = colorResource(color.pbdgreen_04),
					disabledContainerColor = colorResource(color.pbdgreen_04),
				),
			contentPadding = PaddingValues(12.dp),
		) {
			// The label stays the same whether or not the button is enabled.
			Text(
				text = stringResource(string.payment_confirm),
				fontSize = 16.sp,
				fontWeight = FontWeight.Bold,
			)
		}
	}
}
