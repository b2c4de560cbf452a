/*
 * Renders a premium purchase screen inside a BoxWithConstraints: a full-height lazy list with one
 * content item and a spacer, overlaid at the bottom by action buttons. The class is itself a
 * composable function of the box scope, so an instance can be passed wherever such a content
 * lambda is expected, and invoke forwards to renderBoxContent. The list content lambda is
 * remembered and routed through the companion's buildContentFromScope extension, which unpacks the
 * constructor values into buildLazyContent. The first button hands the selected card to onSelect,
 * the second calls onPurchase, and onDismiss reaches only the list item.
 */
package unnamed


import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.wording.R

/**
 * All values and callbacks are fixed at construction because no property can be reassigned, so
 * showing different data needs a new instance.
 */
class PremiumScreenContent(
    private val state :LoadState,
    private val index: Int,
    private val items :List<CardState>,
    private val selected :CardState?,
    private val onSelect : ( CardState ) -> Unit,
    private val onDismiss : () -> Unit,
    private val onPurchase : () -> Unit,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    /** Rendering depends only on the scope and the constructor values. */
    @Composable
    override operator fun invoke( scope: BoxWithConstraintsScope ) = renderBoxContent( scope )

    companion object {

        // Declared in the companion as an extension on the outer class, so it can read the
        // receiver's private properties and is callable inside the list lambda, where both the
        // LazyListScope receiver and the enclosing instance are in scope.
        fun PremiumScreenContent.buildContentFromScope( scope : BoxWithConstraintsScope, lazyColumn : LazyListScope ) =
            buildLazyContent(
                scope       = scope,
                state       = state,
                onDismiss   = onDismiss,
                index       = index,
                items       = items,
                selected    = selected,
                onSelect    = onSelect,
                lazyColumn  = lazyColumn
            )

        // Emits exactly two list items in call order: the SubconsciousPremiumItem built from the
        // passed values, then the shared spacer; swapping the calls swaps their order in the list.
        private fun buildLazyContent(
            scope : BoxWithConstraintsScope,
            state : LoadState,
            onDismiss : () -> Unit,
            index : Int,
            items : List<CardState>,
            selected : CardState?,
            onSelect : (CardState) -> Unit,
            lazyColumn : LazyListScope
        ) {
            lazyColumn.item( content = SubconsciousPremiumItem( scope, state, onDismiss, index, items, selected, onSelect ) )
            lazyColumn.item(content = SubconsciousComposables.spacerLambda)
        }

    }

    @Composable
    fun renderBoxContent(scope : BoxWithConstraintsScope ) {

        // with(scope) brings maxHeight and the box-only align modifier into reach for both
        // children.
        with( scope ) {
            // Sized to the box's measured maximum height, so the list fills the box and the button
            // column is laid over its lower part.
            LazyColumn(
                modifier = Modifier.height( this.maxHeight ).fillMaxWidth(),
                content = remember<LazyListScope.() -> Unit> ( scope, state, onDismiss, index, items, selected, onSelect ) {
                    { buildContentFromScope(scope, this) }
                }
            )

            // Declared after the list, so it is drawn on top of it, anchored to the bottom center
            // of the box.
            Column(
                modifier = Modifier.align( Alignment.BottomCenter ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Smart cast: selected is a private val, so after this check it is non-null inside
                // the button and its click lambda.
                if (selected != null ) {

                    // Shown only while a card is selected; clicking passes that card back to
                    // onSelect. Its label takes the singular string when tokens is 0 or 1 and the
                    // plural otherwise, so 3 tokens yields the plural string filled with "3".
                    Button(
                        onClick = { onSelect(selected)  },
                        modifier = Modifier.fillMaxWidth()
                            .defaultMinSize(minHeight = 48.dp)
                            .padding(horizontal = 24.dp)
                            .align(Alignment.CenterHorizontally)
                        ,
                        shape = CircleShape,
                        colors = ButtonDefaults.textButtonColors( containerColor = LocalColors.current.buttonBackground() ),
                        contentPadding = PaddingValues( horizontal = 24.dp, vertical  = 15.5.dp ),
                        content = {
                            val tokens = selected.product().tokens
                            // singular wording for a single token, plural otherwise
                            val message = if ( tokens <= 1 ) stringResource(
                                R.string.subconscious_purchase_buy_x_question,
                                tokens.toString()
                            ) else stringResource(
                                R.string.subconscious_purchase_buy_x_questions,
                                tokens.toString()
                            )
                            Text(
                                text = message,
                                style = TextStyle(
                                    color = LocalColors.current.buttonText(),
                                    fontSize = 12.sp,
                                    lineHeight = 16.8.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.24.sp
                                )
                            )
                        }
                    )

                }

                // Always shown, whether or not a card is selected; it renders closeButtonLambda on
                // a transparent background and runs onPurchase when clicked.
                Button(
                    onClick = onPurchase,
                    modifier = Modifier.padding( top = 12.dp, bottom = 20.dp  )
                        .defaultMinSize(minHeight = 48.dp)
                        .align(Alignment.CenterHorizontally)
                    ,
                    shape = CircleShape,
                    colors = ButtonDefaults.textButtonColors( containerColor = Color.Transparent ),
                    contentPadding = PaddingValues( horizontal = 24.dp, vertical  = 15.5.dp ),
                    content = SubconsciousComposables.closeButtonLambda

                )

            }
        }

    }

}
