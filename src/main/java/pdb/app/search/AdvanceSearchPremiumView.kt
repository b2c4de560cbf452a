/*
 * Renders a Compose panel that offers two ways past an advanced-search limit, watching an ad or
 * getting premium, and reports each tap through a callback the host sets. The host writes
 * adLoadState and premiumPrice, which are snapshot state, so changing them recomposes Content. The
 * callbacks are plain fields, read only inside the click handlers. A remembered flag ties the ad
 * spinner to a tap made in this composition. Whether the premium button appears comes from derived
 * state built on first use from a GuideRepository boolean.
 */
package pdb.app.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R.string

import unnamed.ABTestConfig
import unnamed.GuideRepository
import unnamed.LoadState
import unnamed.highlightRegex
import unnamed.highlightRegexWithArgs
import unnamed.loadingView

class AdvanceSearchPremiumView@JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet?=null,
  style: Int=0) : WrapperComposeView(context,attributeSet,style){
/**
 * Runs first on a watch-ad tap, before the flag is set; if it is null, the tap only sets the flag.
 */
var onWatchAdClick:(()->Unit)?=null
/**
 * Runs on a premium tap; if it is left null, the tap does nothing.
 */
var onGetPremiumClick:(()->Unit)?=null
/**
 * Backed by mutableStateOf, so a host write recomposes Content; the spinner needs this to be
 * LOADING and the flag to be set.
 */
var adLoadState:LoadState by mutableStateOf(LoadState.NONE)
/**
 * Null or empty selects the plain premium wording; any other value selects the v2 wording with the
 * price passed as an argument.
 */
var premiumPrice:String? by mutableStateOf(null)
@Composable override fun Content(){
 Column(modifier=Modifier.fillMaxWidth(),verticalArrangement=Arrangement.Top,horizontalAlignment=Alignment.Start){
 // Gradient from transparent to window_bg, taking 0.56179774 of the height the parent offers, so
 // what lies behind shows through at the top and blends into the solid panel below.
 Spacer(Modifier.fillMaxWidth().fillMaxHeight(0.56179774f).background(brush=Brush.verticalGradient(listOf(Color.Transparent,colorResource(color.window_bg)))))
 Column(modifier=Modifier.fillMaxSize().background(colorResource(color.window_bg)),verticalArrangement=Arrangement.Top,horizontalAlignment=Alignment.Start){
 // set once the watch-ad button was tapped, so the loading indicator only shows after a tap
 val flag = remember{mutableStateOf(false)}
 // Passing the remembered flag lets the companion handler mark the tap; remember discards the flag
 // when Content leaves composition.
 Button(onClick={ onWatchAdClicked(this@AdvanceSearchPremiumView,flag) },modifier=Modifier.padding(12.dp).fillMaxWidth(),shape=RoundedCornerShape(8.dp),colors=ButtonDefaults.buttonColors(colorResource(color.content_bg)),contentPadding=PaddingValues(12.dp)){
   Box(contentAlignment=Alignment.TopStart){
   Row(modifier=Modifier.align(Alignment.Center),horizontalArrangement=Arrangement.spacedBy(4.dp),verticalAlignment=Alignment.Top){
   // Example: if adLoadState is already LOADING before any tap, no spinner shows; after a tap, it
   // appears while the state stays LOADING and goes when the host sets another value.
   if(isFlagSet(flag)&&adLoadState==LoadState.LOADING)loadingView(modifier=Modifier.align(Alignment.CenterVertically),color=colorResource(color.pbdgreen_04))
   Text(stringResource(string.search_advance_search_with_ad_v2),style=TextStyle(lineHeight=16.8.sp,color=colorResource(color.gray_02),fontSize=12.sp,fontWeight=FontWeight(400),letterSpacing=0.36.sp))
   Icon(painterResource(drawable.ic_arrow_right),"arrow",Modifier.size(16.dp).align(Alignment.CenterVertically),colorResource(color.gray_02))
 }

   }

  }

 // The first read here creates the lazy derived state; when it is false, the premium button is not
 // composed at all.
 if(showPremiumAction.value){Button(onClick={ onGetPremiumClicked(this@AdvanceSearchPremiumView) },modifier=Modifier.padding(horizontal=12.dp).fillMaxWidth(),shape=RoundedCornerShape(8.dp),colors=ButtonDefaults.buttonColors(colorResource(color.content_bg)),contentPadding=PaddingValues(12.dp)){
   Box(contentAlignment=Alignment.TopStart){
   Row(modifier=Modifier.align(Alignment.Center),horizontalArrangement=Arrangement.spacedBy(4.dp),verticalAlignment=Alignment.Top){
   // With a non-empty price, it is passed as ABTestConfig under the key PREMIUM with
   // keepOriginal=false; both branches highlight in premium_main.
   Text(text=if(premiumPrice.isNullOrEmpty())highlightRegex(stringResource(string.common_unlock_by_premium_with_regex),colorResource(color.premium_main))else highlightRegexWithArgs(stringResource(string.common_unlock_by_premium_with_regex_v2),colorResource(color.premium_main),listOf(ABTestConfig("PREMIUM",premiumPrice?:"*")),keepOriginal=false),style=TextStyle(lineHeight=16.8.sp,color=colorResource(color.gray_02),fontSize=12.sp,fontWeight=FontWeight(400),letterSpacing=0.36.sp))
   Icon(painterResource(drawable.ic_arrow_right),"arrow",Modifier.size(16.dp).align(Alignment.CenterVertically),colorResource(color.gray_02))
 }

   }

  }

 }

 }

}
}

  // consume every touch so it does not reach the views below
  override fun onTouchEvent(event: MotionEvent): Boolean { return true }
/**
 * lazy builds the state at most once per view, on its first read during composition.
 */
private val showPremiumAction:State<Boolean> by lazy{ createShowPremiumState() }
companion object{
private fun readFlag(flag:MutableState<Boolean>):Boolean{return flag.value}
private fun setFlag(flag:MutableState<Boolean>,value:Boolean){flag.value=value}

/**
 * The host callback runs before the flag is set within one click, so a callback that sets LOADING
 * synchronously shows the spinner on the next recomposition.
 */
private fun onWatchAdClicked(thiz:AdvanceSearchPremiumView,flag:MutableState<Boolean>){thiz.onWatchAdClick?.invoke()
setFlag(flag,true)
}

private fun onGetPremiumClicked(thiz:AdvanceSearchPremiumView){thiz.onGetPremiumClick?.invoke()}
private fun isFlagSet(flag:MutableState<Boolean>):Boolean{return readFlag(flag)}

/**
 * derivedStateOf caches its value and recomputes only when snapshot state read inside it changes.
 */
private fun createShowPremiumState():State<Boolean>{return derivedStateOf({ isMbtiUnlockEnabled() })}
/**
 * Reads the stored boolean under the key MBTIUnlockByPremium.
 */
private fun isMbtiUnlockEnabled():Boolean{return GuideRepository.getBoolean("MBTIUnlockByPremium")}
}}
