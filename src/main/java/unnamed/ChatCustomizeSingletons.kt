/*
 * Holds one composable lambda instance per content object, each created once with its own fixed
 * key and with tracking turned off.
 */
package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance

object ChatCustomizeSingletons {
    val topBarTitleLambda = composableLambdaInstance(-765723412, false, TopBarTitleContent);

    val spacerLambda = composableLambdaInstance(-1923564907, false, SpacerItemContent);

    val bubbleLabelLambda = composableLambdaInstance(2031006860, false, BubbleLabelContent);

    val bubbleItemLambda = composableLambdaInstance(-1741587540, false, BubbleItemContent);
}
