/*
 * Holds one prebuilt composable lambda per share-sheet piece, each delegating to the Instance of
 * the matching item class. The lambdas live in the companion, so they are created once. Every
 * caller receives the same objects, whether it reads them directly or through the instance
 * getters.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ShareToSheetSingletons {
    companion object {
        val Instance = ShareToSheetSingletons()

        /**
         * apply makes ShareLinkIconItem.Instance the dispatch receiver, so its member extension
         * Content resolves against this lambda's ColumnScope receiver. Each apply-based lambda
         * below follows the same pattern.
         */
        val linkIconLambda: (@Composable (ColumnScope.() -> Unit)) = {
            ShareLinkIconItem.Instance.apply {
                Content()
            }
        }

        val instagramIconLambda: (@Composable (ColumnScope.() -> Unit)) = {
            InstagramIconItem.Instance.apply {
                Content()
            }
        }

        val twitterIconLambda: (@Composable (ColumnScope.() -> Unit)) = {
            TwitterIconItem.Instance.apply {
                Content()
            }
        }

        val shareToIconLambda: (@Composable (ColumnScope.() -> Unit)) = {
            ShareToIconItem.Instance.apply {
                Content()
            }
        }

        /**
         * Takes a LazyItemScope rather than a ColumnScope because SpacerItem.Content is declared
         * on that scope.
         */
        val spacerLambda: (@Composable (LazyItemScope.() -> Unit)) = {
            SpacerItem.Instance.apply {
                Content()
            }
        }

        /**
         * CenteredBoxContent.Content needs no receiver scope, so this lambda takes none.
         */
        val boxLambda: (@Composable (() -> Unit)) = {
            CenteredBoxContent.Instance.Content()
        }
    }

    //<editor-fold desc="Getters">
    fun getLinkIconLambda() = linkIconLambda

    fun getInstagramIconLambda() = instagramIconLambda

    fun getTwitterIconLambda() = twitterIconLambda

    fun getShareToIconLambda() = shareToIconLambda

    fun getSpacerLambda() = spacerLambda

    fun getBoxLambda() = boxLambda
    //</editor-fold>
}
