/*
 * Shows a content item's awards as wrapping pill-shaped chips, each with an animation or preview
 * image and a count, inside a classic Android view that hosts Compose content. Callers drive it by
 * writing an `AwardSummary` into `state`; `Content` collects that flow, so each new value
 * recomposes the chips. The view sets its own visibility while composing: it is visible only when
 * the summary has at least one award, and otherwise it is `GONE`.
 */
package pdb.app.fundation.award

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.repo.award.AwardSummary
import unnamed.LottieElseImage

class AwardFlowView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) :
    WrapperComposeView(context, attributeSet, style) {

  /**
   * Holds the summary to render. Null or an empty award list hides the whole view, and any other
   * value shows one chip per award in list order.
   */
  val state = MutableStateFlow<AwardSummary?>(null)
  val enableAwardPoint = MutableStateFlow(false)

  @OptIn(ExperimentalLayoutApi::class)
  @Composable
  override fun Content() {
    val value = state.collectAsState()
    // Visibility is reapplied on every recomposition, so a later empty or null value hides a view
    // that was shown before.
    value.value?.awards?.takeIf { it.isNotEmpty() }?.run {
      this@AwardFlowView.visibility = VISIBLE
      Column {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
          this@run.forEach { award ->
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(colorResource(R.color.bg_03)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
              LottieElseImage(
                  avatar = award.lottie.takeIf { award.preview.isNullOrEmpty() },
                  previewUrl = award.preview.orEmpty(),
                  modifier = Modifier
                      .padding(2.dp)
                      .size(20.dp)
              )
              Text(
                  text = "x${award.count}",
                  color = colorResource(R.color.gray_03),
                  fontSize = 12.sp,
                  textAlign = TextAlign.Center,
                  overflow = TextOverflow.Ellipsis,
                  maxLines = 1,
                  modifier = Modifier
                      .padding(start = 2.dp, end = 8.dp)
                      .align(Alignment.CenterVertically)
              )
            }
          }
        }
      }
    } ?: kotlin.run {
      this@AwardFlowView.visibility = GONE
    }
  }
}
