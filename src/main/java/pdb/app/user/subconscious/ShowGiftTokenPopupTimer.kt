package pdb.app.user.subconscious

import kotlinx.coroutines.delay
import pdb.app.network.FortuneTellingConfig

// Shows the gift token popup after a short delay and hides it again later.
internal class ShowGiftTokenPopupTimer(private val model: SubconsciousViewModel) {
    /**
     * Total run is 7.5 seconds, so cancelling the caller's coroutine skips the hide step.
     */
    suspend operator fun invoke(config: FortuneTellingConfig) {
        @Suppress("MagicNumber")
        delay(1000L)
        // Leaves pages untouched when its value is null; no popup is set then.
        model.pages.value = model.pages.value?.let { state ->
            state.copy(
                mainState = state.mainState.copy(
                    giftTokenUserInputPopup = config.giftTokenUserInputPopup
                )
            )
        }
        // Popup stays visible for 6.5 seconds before being hidden.
        @Suppress("MagicNumber")
        delay(6500L)
        model.hideGiftTokenPopup()
    }
}
