package unnamed

import androidx.compose.runtime.Composable

/**
 * A profile card row drawn from its state: a blurred card shows the reveal action in place of its
 * types, and a tap on it calls onRevealClick; a tap elsewhere calls onClick.
 */
@Composable
fun ProfileCardContent(state: ProfileCardState, onClick: () -> Unit, onRevealClick: () -> Unit) {
    ProfileCard(
        coverModel = state.cover,
        title = state.profileName,
        subtitle = state.description,
        primaryText = state.mbti,
        secondaryText = state.xwx,
        votes = state.coins,
        comment = state.analysis,
        isLockedTest = state.isBlurred,
        mbtiColor = state.accentColor,
        needAddBg = state.needItemBg,
        showPdb = state.showCoins,
        paddingHorizontal = state.horizontalPadding,
        onClick = onClick,
        onClickForLink = onRevealClick,
        // A card with an analysis quotes it; one without shows the default line only when asked to.
        needAiComment = state.showDefaultAnalysis || !state.analysis.isNullOrEmpty(),
    )
}
