/*
 * Renders a list of MenuPopup.Menu items as a popup menu in two ways: as a Compose card of
 * full-width buttons, and as a classic vertical LinearLayout of PBDTextView rows for view-based
 * popups. Both walk the list in order, may draw a bg_01 strip for any item whose dividerHeight is
 * positive, and report the clicked item back to the caller. They differ in colouring and
 * placement: the Compose version honours iconAtEnd, dividerFirst and the item's own color, while
 * the view version always puts the icon at the end and the divider before the item.
 */
package app.base.ui.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.max
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import unnamed.cpuFirst
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.pxToDp
import unnamed.pxToSp
import unnamed.roundCornersDp

@Composable
fun PopupMenuCP(
    menus: List<MenuPopup.Menu>,
    iconAtEnd: Boolean = false,
    dividerFirst: Boolean = false,
    onClick: (MenuPopup.Menu) -> Unit
) {
    // The card takes 70% of the width offered by its parent and draws a 24dp shadow whose spot and
    // ambient colours are gray_01 at 70% alpha.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.7f)
            .shadow(
                24.dp,
                spotColor = colorResource(R.color.gray_01).copy(alpha = 0.7f),
                ambientColor = colorResource(R.color.gray_01).copy(alpha = 0.7f)
            ),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.content_bg))
    ) {
        menus.forEach {
            // With dividerFirst set, the strip goes above the item, so the first item's divider
            // sits at the top of the card; otherwise the strip at the end of the loop puts it
            // below the item.
            if (it.dividerHeight > 0 && dividerFirst == true) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pxToDp(it.dividerHeight))
                        .background(colorResource(R.color.bg_01))
                )
            }
            // The transparent container lets the card colour show through, and the click lambda
            // hands the whole Menu back rather than an index or id.
            Button(
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                onClick = { onClick.invoke(it) },
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
            ) {
                if (iconAtEnd == false) {
                    // Icon tint falls back in three steps: iconTintColor first, then the item's
                    // text color, then gray_01, so a coloured item also gets a matching icon
                    // unless a tint is given.
                    it.icon?.let { icon ->
                        val tint = it.iconTintColor?.let { c -> Color(c) } ?: (it.color)?.let { Color(it) } ?: colorResource(R.color.gray_01)
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = tint
                        )
                    }
                }
                // Inside the button's row, weight(1f) makes the text take all space left over,
                // which pushes a trailing icon to the end edge.
                Text(
                    text = it.text,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = (it.color)?.let { Color(it) } ?: colorResource(R.color.gray_01),
                    fontSize = pxToSp(it.textSize),
                    textAlign = TextAlign.Start
                )

                if (iconAtEnd == true) {
                    it.icon?.let { icon ->
                        val tint = it.iconTintColor?.let { c -> Color(c) } ?: (it.color)?.let { Color(it) } ?: colorResource(R.color.gray_01)
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = tint
                        )
                    }
                }
            }
            if (it.dividerHeight > 0 && dividerFirst == false) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pxToDp(it.dividerHeight))
                        .background(colorResource(R.color.bg_01))
                )
            }
        }
    }
}

/**
 * Builds the same menu with Android views; every row shares one listener, so callers tell rows
 * apart by view id.
 */
fun List<MenuPopup.Menu>.createMenuView(
    context: Context,
    width: Int?,
    listener: View.OnClickListener
): LinearLayout {
    val padding16 = dpToPxRounded(16, context)
    val padding12 = dpToPxRounded(12, context)

    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        roundCornersDp(16)

        this@createMenuView.forEach {
            val view = PBDTextView(context).apply {
                // Copies the item's id onto the view, which is what lets the shared listener
                // identify which row was clicked.
                id = it.id
                textSize = it.textSize
                it.gravity?.let { g -> gravity = g }
                text = it.text
                compoundDrawablePadding = padding12
                setBackgroundResource(R.color.bg_02)
                setPadding(padding16, padding12, padding16, padding12)
                // Here iconTintColor drives both text and icon colour, and the item's color field
                // is not read at all.
                val tint = it.iconTintColor ?: context.getColorCompat(R.color.gray_01)
                setTextColor(tint)
                it.icon?.let { icon ->
                    val drawable = AppCompatResources.getDrawable(context, icon)!!.apply {
                        mutate().setTint(tint)
                    }
                    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
            }

            // An explicit width wins; otherwise the larger of two values is used: cpuFirst scaled
            // by 254/375 (for example 750 gives 750 * 254 / 375 = 508) and 254dp converted to
            // pixels.
            val widthApply = width ?: max(
                (cpuFirst * 254 / 375f).toInt(),
                dpToPxRounded(254, context)
            )

            // dividerHeight goes straight into LayoutParams, so it is read as a pixel height here,
            // and the strip is always added before its row.
            if (it.dividerHeight > 0) {
                val dividerView = View(context).apply {
                    setBackgroundResource(R.color.bg_01)
                }
                addView(
                    dividerView,
                    LinearLayout.LayoutParams(widthApply, it.dividerHeight)
                )
            }
            addView(view, LinearLayout.LayoutParams(widthApply, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The listener is attached after the row is added, and the same listener instance is
            // reused for every row.
            view.setOnClickListener(listener)
        }
    }
}
