/*
 * Shows a bottom-sheet prompt asking the user to finish their profile, drawn with Compose inside a
 * bare ComposeView. onViewCreated logs a show event tagged with the "scene" argument, reads the
 * user's mbti and builds the confirm and cancel callbacks. It then hands them to OnBoardingScreen
 * through renderScreen inside ThemeLocals.Provider. Confirm logs a click, opens
 * ProfileOnboardingActivity with this sheet's own arguments and dismisses. The sheet must be
 * created with an arguments bundle, since requireArguments throws without one.
 */
package pdb.app.user.profile.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.wording.R

import coil.compose.AsyncImage
import unnamed.AnalyticsTracker as Analytics
import unnamed.ButtonLabels
import unnamed.ThemeLocals

/**
 * The empty applyBottomPadding leaves bottom insets to navigationBarsPadding in the Compose
 * content, so the inset is not applied twice.
 */
class ProfileOnboardingSheet : BaseBottomSheetDialogFragment() {
	/**
	 * Lays out a single column from top to bottom: character image, title, description, confirm
	 * button, cancel button, then bottom space. Only the top corners are rounded, so the column
	 * reads as a sheet rising from the bottom edge.
	 */
	@Composable
	fun OnBoardingScreen(
		mbti: String?,
		onFinish: () -> Unit,
		onCancel: () -> Unit,
	) {
		// The background comes before both paddings in the modifier chain, so the colour fills the
		// 48dp side margins and the navigation-bar inset while the content stays clear of them.
		Column(
			modifier = Modifier
				.background(
					color = ThemeLocals.colors.current.background,
					shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
				)
				.padding(horizontal = 48.dp)
				.navigationBarsPadding(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// Falls back to the INFP character when the user has no type set
			AsyncImage(
				model = "https://static.cdn.example/app_static/mbti_characters/_${mbti
					?: "INFP"}.png",
				contentDescription = null,
				modifier = Modifier
					.align(Alignment.CenterHorizontally)
					.padding(top = 40.dp)
					.height(105.dp),
			)

			// The column aligns children to Start, so the title fills the width and centres its
			// text itself. The description below does the same.
			Text(
				text = stringResource(R.string.profile_onboarding_sheet_title),
				modifier = Modifier
					.fillMaxWidth()
					.padding(top = 24.dp),
				style = TextStyle(
					fontSize = 24.sp,
					lineHeight = 33.6.sp,
					fontWeight = FontWeight(600),
					color = ThemeLocals.colors.current.titleColor,
					textAlign = TextAlign.Center,
					letterSpacing = 0.24.sp,
				)
			)

			Text(
				text = stringResource(R.string.profile_onboarding_sheet_description),
				modifier = Modifier
					.fillMaxWidth()
					.padding(top = 8.dp),
				style = TextStyle(
					fontSize = 14.sp,
					lineHeight = 19.6.sp,
					fontWeight = FontWeight(400),
					color = ThemeLocals.colors.current.descriptionColor,
					textAlign = TextAlign.Center,
					letterSpacing = 0.42.sp,
				)
			)

			Spacer(modifier = Modifier.height(24.dp))
			// The click goes through onFinishClick, so the click event is logged before onFinish
			// runs.
			TextButton(
				onClick = { onFinishClick(onFinish) },
				shape = CircleShape,
				colors = ButtonDefaults.buttonColors(
					containerColor = ThemeLocals.colors.current.primary
				),
				contentPadding = PaddingValues(
					horizontal = 24.dp,
					vertical = 13.dp
				)
			) {
				ButtonLabels.confirm()
			}

			Spacer(modifier = Modifier.height(8.dp))
			// onCancel is passed straight through; its logging, dismissal and routing all live in
			// the lambda built in onViewCreated.
			TextButton(
				onClick = onCancel,
				shape = CircleShape,
				colors = ButtonDefaults.buttonColors(
					containerColor = Color.Transparent
				),
				contentPadding = PaddingValues(
					horizontal = 24.dp,
					vertical = 13.dp
				)
			) {
				ButtonLabels.cancel()
			}
			Spacer(modifier = Modifier.height(24.dp))
		}
	}

	/**
	 * Content is set later in onViewCreated, once the view exists.
	 */
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		return ComposeView(requireContext())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This cast holds only because onCreateView always returns a ComposeView.
		val composeView = view as ComposeView
		// scene may be null; it is logged as "from" and passed as clickTrackScene as it is.
		val scene = requireArguments().getString("scene")
		Analytics.trackEvent("finishProfilePopShow") {
			putFromExtra(scene)
		}
		// Null when no user info value is present yet, and then the image uses the fallback
		// character.
		val mbti = UserContext.instance.userInfo.value?.mbti()

		// Forwarding the whole arguments bundle carries "scene" and any other extras into the
		// activity. dismissAllowingStateLoss lets the dismiss go ahead even after state has been
		// saved.
		val openOnboardingActivity = {
			val intent = Intent(requireContext(), ProfileOnboardingActivity::class.java)
			intent.putExtras(requireArguments())
			startActivity(intent)
			dismissAllowingStateLoss()
		}

		// Cancel does not simply close: it logs the cancel, dismisses, then routes to the profile
		// settings screen marked as coming from a notice (the route's interceptors are skipped).
		val onCancel = {
			Analytics.trackEvent("finishProfilePopCancelClick")
			dismissAllowingStateLoss()
			Router.toUserProfileSetting(clickTrackScene = scene, ignoreInterceptor = true)
		}

		// The screen reads ThemeLocals.colors.current throughout, so it is composed inside
		// ThemeLocals.Provider.
		composeView.setContent {
			ThemeLocals.Provider {
				renderScreen(
					this@ProfileOnboardingSheet,
					mbti,
					openOnboardingActivity,
					onCancel
				)
			}
		}
	}

	override fun applyBottomPadding(padding: Int) {}

	companion object {
		/**
		 * Forwards to the instance's composable so the content lambda can call it with explicit
		 * arguments.
		 */
		@Composable
		private fun renderScreen(
			instance: ProfileOnboardingSheet,
			mbti: String?,
			onFinish: () -> Unit,
			onCancel: () -> Unit,
		) = instance.OnBoardingScreen(mbti, onFinish, onCancel)

		/**
		 * A null scene is stored as a null "from" value rather than being left out.
		 */
		private inline fun Bundle.putFromExtra(scene: String?) {
			putString("from", scene)
		}

		/**
		 * Logging first means the click is recorded even though onFinish dismisses the sheet.
		 */
		private inline fun onFinishClick(
			onFinish: () -> Unit
		) {
			Analytics.trackEvent("finishProfilePopClick")
			onFinish()
		}
	}
}
