/*
 * Gathers top-level entry points for the result, question-card, purchase and loading screens. Each
 * one except SubconsciousResultScreen does nothing but call another function with its own
 * arguments, unchanged and in the same order. The functions marked @Composable can only be called
 * from composition. The plain functions that take state holders, or a graphics layer scope with
 * two animatables, can be called from ordinary code. No state is kept here; every value comes from
 * the caller.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import pdb.app.repo.subconscious.QuestionCard

/**
 * The Int arguments are passed straight through. This function does not read or change them, so
 * the caller must supply whatever QuestionCardWrapper expects.
 */
@Composable
fun questionCardWrapperLambda(modifier: Modifier, card: QuestionCard, changed: Int, defaults: Int){
    QuestionCardWrapper(modifier,card,changed,defaults)
}

/**
 * Draws the result content over the whole screen with a close button pinned to the top-start
 * corner. loading and cancelable default to false, so callers can leave them out.
 */
@Composable
fun SubconsciousResultScreen(
    title:String,
    subtitle: String,
    code: String,
    color: String,
    payload: String,
    selectedId: String,
    loading: Boolean = false,
    cancelable: Boolean = false,
    onRecordClick:() -> Unit,
    onPurchaseClick:() -> Unit,
    onReloadClick:() -> Unit,
    onBackClick:() -> Unit
){
    // Box draws later children over earlier ones. Because the close Image comes after ResultAnim,
    // it stays on top and can still be tapped.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // boxScope is named, but it sits in the first position, so every argument after it is
        // positional. Those arguments must keep the order of ResultAnim's parameters.
        ResultAnim(
            boxScope = this,
            title,
            subtitle,
            code,
            color,
            payload,
            selectedId,
            loading,
            cancelable,
            onRecordClick,
            onPurchaseClick,
            onReloadClick,
            onBackClick
        )
        //close button
        Image(painter = painterResource(id = R.drawable.ic_close_24),
            contentDescription = "",
            modifier = Modifier
                .statusBarsPadding()
                .size(44.dp)
                .appClickable(onBackClick)
                .padding(10.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(LocalAppColors.current.iconTint)
        )
    }
}

/**
 * Unlike SubconsciousResultScreen, this wrapper makes loading and cancelable required arguments.
 */
@Composable
fun ResultScreenWrapper(
    title:String,
    subtitle: String,
    code: String,
    color: String,
    payload: String,
    selectedId: String,
    loading: Boolean,
    cancelable: Boolean,
    onRecordClick:() -> Unit,
    onPurchaseClick:() -> Unit,
    onReloadClick:() -> Unit,
    onBackClick:() -> Unit
) {
    // The arguments are positional and six of them are Strings. If two Strings were swapped here
    // or in the callee, the code would still compile but show the wrong values.
    SubconsciousResultScreen(
        title,
        subtitle,
        code,
        color,
        payload,
        selectedId,
        loading,
        cancelable,
        onRecordClick,
        onPurchaseClick,
        onReloadClick,
        onBackClick
    )
}

@Composable
fun questionInputUpdateLambda(
    scope: ColumnScope,
    question: String,
    onSubmitClick:() -> Unit,
    onQuestionUpdate:(String) -> Unit,
    onClearClick:() -> Unit,
    onClearButton:() -> Unit,
    changed: Int
){
    questionInputUpdate(scope,question,onSubmitClick,onQuestionUpdate,onClearClick,onClearButton,changed)
}

@Composable
fun showResultItem(
    modifier: Modifier,
    orderId: String,
    info: String,
    code: String,
    status: Long,
    showInfoClick:() -> Unit
){
    subconsciousResult(modifier,orderId,info,code,status,showInfoClick)
}

fun setTextValue(
    state: MutableState<TextFieldValue>,
    value: TextFieldValue
){
    setInputValue(state,value)
}

fun applyCardGraphicsLambda(
    animatable:Animatable<Float,*>,
    beta:Animatable<Float,*>,
    graphicsLayerScope:GraphicsLayerScope
){
    applyCardGraphics(animatable,beta,graphicsLayerScope)
}

@Composable
fun showToggleItem(
    modifier: Modifier,
    skuCell: SkuCell,
    active: Boolean,
    onSelectChange:(Boolean) -> Unit
){
    PurchaseItemCell(modifier,skuCell,active,onSelectChange)
}

/**
 * All three Int arguments are forwarded after the callbacks. They keep the order of
 * questionCardBox's parameters.
 */
@Composable
fun boxResultPanel(
    boxScope: BoxScope,
    title:String,
    subtitle: String,
    code: String,
    color: String,
    payload: String,
    selectedId: String,
    loading: Boolean,
    cancelable: Boolean,
    onRecordClick:() -> Unit,
    onPurchaseClick:() -> Unit,
    onReloadClick:() -> Unit,
    onBackClick:() -> Unit,
    changed: Int,
    changed1: Int,
    defaults: Int
){
    questionCardBox(
        boxScope, title, subtitle, code, color, payload, selectedId, loading, cancelable,
        onRecordClick, onPurchaseClick, onReloadClick, onBackClick, changed, changed1, defaults
    )
}

@Composable
fun showQuestionCard(
    modifier: Modifier,
    card: QuestionCard
){
    QuestionCardCell(modifier,card)
}

@Composable
fun loadingWrapperLambda(
    loadState: LoadState,
    title: String,
    subTitle: String,
    enabled: Boolean,
    list: List<QuestionCard>,
    onCardClick:() -> Unit,
    onButtonClick:() -> Unit,
    onSkipClick:() -> Unit,
    onParticipateClick:(String) -> Unit,
    changed: Int
){
    // This takes the same arguments as showListSection plus changed. It calls a different
    // function, subconsciousLoadingWrapper.
    subconsciousLoadingWrapper(loadState,title,subTitle,enabled,list,onCardClick,onButtonClick,onSkipClick,onParticipateClick,changed)
}

@Composable
fun showListSection(
    loadState: LoadState,
    title: String,
    subTitle: String,
    enabled: Boolean,
    list: List<QuestionCard>,
    onCardClick:() -> Unit,
    onButtonClick:() -> Unit,
    onSkipClick:() -> Unit,
    onParticipateClick:(String) -> Unit
){
    subconsciousLoadingScreen(loadState,title,subTitle,enabled,list,onCardClick,onButtonClick,onSkipClick,onParticipateClick)
}

@Composable
fun recomposeCardsLambda(
    boxScope: BoxScope,
    cards:List<QuestionCard>,
    onRecomposed:(String) -> Unit,
    changed: Int
){
    recomposeCardsAnim(boxScope,cards,onRecomposed,changed)
}

/**
 * The value is written through assignFloatState rather than set directly on the state here.
 */
fun setFloatValue(
    state: MutableFloatState,
    value:Float
){
    assignFloatState(state,value)
}

/**
 * It has the same signature as setTextValue but calls onInputChanged instead. Callers must pick
 * the one that fits their need.
 */
fun onInputChangedLambda(
    state: MutableState<TextFieldValue>,
    value: TextFieldValue
){
    onInputChanged(state,value)
}

/**
 * The value is returned straight from readIntState. When called during composition, this read
 * happens where the caller makes it.
 */
fun getIntValue(
    state: MutableIntState
):Int{
    return readIntState(state)
}
