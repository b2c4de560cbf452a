/*
 * A sealed ViewState subtype whose only case is the singleton Suppressed.
 */
package unnamed

sealed class RatePromptState : ViewState() {
    object Suppressed : RatePromptState()
}
