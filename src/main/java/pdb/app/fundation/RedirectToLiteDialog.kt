/*
 * Shows a dialog built with Compose that points the user to another app's store listing and cannot
 * be dismissed by back press or outside taps. onCreateView builds the whole layout in a
 * ComposeView, and onViewCreated then turns cancellation off. The layout has two stacked columns.
 * The upper one takes the leftover height and scrolls, holding the logo, title and body text. The
 * lower one holds the button and hint above the navigation bar. Pressing the button calls
 * openPlayStore, which hands the view's context, a package id and a matching store URL to
 * PlayStoreLauncher.
 */
package pdb.app.fundation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.wording.R.string
import unnamed.PlayStoreLauncher
import unnamed.RedirectDownloadLambdas

class RedirectToLiteDialog : FullScreenDialogFragment() {

    /**
     * Returns a ComposeView rather than inflating XML, so inflater and container go unused.
     * requireContext() throws if the fragment is not attached at this point.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The 0.9 alpha on the background color lets whatever lies behind the dialog show
            // through slightly.
            Column(
                modifier = Modifier.background(
                    colorResource(R.color.content_bg).copy(alpha = 0.9f)
                )
            ) {
                // weight(1f) gives this column all height left after the bottom column is
                // measured, which keeps the button at the bottom edge. verticalScroll lets the
                // logo and text scroll when that space is too short.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(32.dp)
                        .verticalScroll(state = rememberScrollState())
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // Clipping comes before size, so the 12 dp rounded corners are cut from the 60
                    // dp box the logo is drawn into.
                    Image(
                        painter = painterResource(id = R.drawable.img_pdb_classic_logo),
                        contentDescription = "pdb classic",
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .size(60.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    // Line height is 1.3 times the font size: 36.4 / 28 = 1.3.
                    Text(
                        text = stringResource(id = string.redirect_donwload_title),
                        style = TextStyle(
                            fontSize = 28.sp,
                            lineHeight = 36.4.sp,
                            fontWeight = FontWeight(600),
                            color = colorResource(id = R.color.gray_01),
                            textAlign = TextAlign.Center
                        ),
                        modifier = Modifier
                            .padding(top = 32.dp)
                            .fillMaxWidth()
                    )
                    // Line height 22.4 / 16 = 1.4 times the font size, and letter spacing 0.48 /
                    // 16 = 0.03 of it.
                    Text(
                        text = stringResource(id = string.redirect_download_content),
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 22.4.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.gray_02),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.48.sp
                        ),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                // navigationBarsPadding keeps the button and hint clear of the system navigation
                // bar. spacedBy puts 16 dp between each child, including before the final spacer.
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier.navigationBarsPadding()
                ) {
                    // The 50 dp minimum height applies to the whole button. The 24 dp horizontal
                    // padding sits inside that size, so it narrows the visible button rather than
                    // adding height. The container color is a fixed literal, not a resource, so it
                    // does not follow theme colors.
                    Button(
                        onClick = { openPlayStore() },
                        modifier = Modifier
                            .defaultMinSize(minHeight = 50.dp)
                            .padding(horizontal = 24.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF007AFF)
                        ),
                        shape = RoundedCornerShape(14.dp),
                        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
                        content = RedirectDownloadLambdas.redirectDownloadLambda
                    )
                    // Line height 16.8 / 12 = 1.4 times the font size, and letter spacing 0.24 /
                    // 12 = 0.02 of it.
                    Text(
                        text = stringResource(id = string.redirect_donwlond_hint),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.gray_04),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.24.sp
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                    )
                    // Together with the 16 dp spacedBy gap, this leaves 48 dp between the hint and
                    // the navigation bar inset.
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops back presses and outside taps from dismissing the dialog. Nothing in this class
        // calls dismiss.
        isCancelable = false
    }

    /**
     * Declared as a ComposeView extension so that context resolves to the view's own context. The
     * same id is passed both bare and inside the store URL, so changing it in one place keeps the
     * two values matched.
     */
    private fun ComposeView.openPlayStore() {
        val id = "mbti.test.mental.health.personality"
        PlayStoreLauncher.openPlayStorePage(
            context,
            id,
            "https://play.google.com/store/apps/details?id=${id}"
        )
    }
}
