/*
 * Builds a Compose form for editing two lists of languages: the ones a user speaks and the ones
 * they are learning. LanguagePicker stacks two LanguageSection blocks and tags each section's add
 * and delete callbacks with a LanguageRole, so one pair of caller callbacks serves both lists.
 * Each section draws a title and a rounded card holding one LanguageCell per language, with
 * dividers between them, plus an AddLanguageCell while the list is under its cap. Nothing here
 * keeps state, so the caller owns both lists and must pass new ones back for a change to show.
 * TranslateButton and AddLanguageCellAlignStart are not used by the picker.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import pdb.app.base.R
import pdb.app.network.bean.Language
import pdb.app.wording.R as WordingR

@Composable
fun LanguagePicker(
    modifier: Modifier,
    speaking: List<Language>,
    learning: List<Language>,
    maxSpeaking: Int = 3,
    maxLearning: Int = 3,
    onRequestAddLanguage: (LanguageRole) -> Unit,
    onDeleteLanguage: (LanguageRole, Language) -> Unit,
) {

    // The context is read once during composition and captured by the title lambdas. They resolve
    // text with getString because titleProvider is a plain lambda, not a composable, so
    // stringResource cannot be called inside it.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Speaking role is fixed here so the caller can tell the sections apart. For example,
        // tapping delete on a language in this card calls onDeleteLanguage(LanguageRole.Speaking,
        // thatLanguage).
        LanguageSection(
            titleProvider = {
                context.getString(
                    WordingR.string.speaking_languages_x,
                    ""
                )
            },
            languages = speaking,
            maxCount = maxSpeaking,
            onRequestAddLanguage = {
                onRequestAddLanguage(LanguageRole.Speaking)
            },
            onDeleteLanguage = {
                onDeleteLanguage(LanguageRole.Speaking, it)
            }
        )
        // This fixed gap separates the two sections.
        Spacer(modifier = Modifier.height(32.dp))
        // Mirrors the Speaking section but uses the Learning list, its own cap, and
        // LanguageRole.Learning for both callbacks.
        LanguageSection(
            titleProvider = {
                context.getString(
                    WordingR.string.learning_languages_x,
                    ""
                )
            },
            languages = learning,
            maxCount = maxLearning,
            onRequestAddLanguage = {
                onRequestAddLanguage(LanguageRole.Learning)
            },
            onDeleteLanguage = {
                onDeleteLanguage(LanguageRole.Learning, it)
            }
        )
    }
}

/**
 * As a ColumnScope extension, this can only be placed inside a Column, and it emits the title and
 * the card as two siblings in that parent rather than wrapping them. If languages is empty and
 * maxCount is positive, the card holds nothing but the add cell.
 */
@Composable
fun ColumnScope.LanguageSection(
    titleProvider: () -> String,
    languages: List<Language>,
    maxCount: Int = 3,
    onRequestAddLanguage: () -> Unit,
    onDeleteLanguage: (Language) -> Unit
) {
    // The title is recomputed by calling titleProvider on every recomposition of the section.
    val title = titleProvider()
    Text(
        text = title,
        modifier = Modifier.padding(start = 12.dp),
        style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 19.6.sp,
            fontWeight = FontWeight(400),
            color = colorResource(R.color.gray_04),
            letterSpacing = 0.42.sp,
        )
    )

    // Padding comes before background in the chain, so the 8dp top gap sits outside the rounded
    // card rather than inside it.
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.content_bg),
                shape = RoundedCornerShape(8.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each delete lambda captures the Language of its own iteration, so the callback receives
        // the exact object shown in that cell.
        languages.forEachIndexed { index, language ->
            LanguageCell(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                language = language,
                onDeleteClick = {
                    onDeleteLanguage(language)
                }
            )

            // Dividers are drawn after each cell except the last, so with one language there is
            // none, and with three there are two, placed below the first and the second cells.
            if (index < languages.size - 1) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = colorResource(R.color.gray_06)
                )
            }
        }
        // The add cell is only offered while there is room for another language
        if (languages.size < maxCount) {
            // Because clickable follows padding in the chain, the 12dp margin around the add row
            // is not tappable. For example, with the default cap of 3, two languages leave the add
            // cell visible and three remove it, and a cap of 0 never shows it.
            AddLanguageCell(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .clickable(onClick = onRequestAddLanguage)
            )
        }
    }
}

/**
 * The icon and the label share a single color, so overriding color recolors both together. This
 * composable handles no clicks, so any tap handling must come in through modifier.
 */
@Composable
fun TranslateButton(
    modifier: Modifier,
    color: Color = colorResource(R.color.sematic_link),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_translate_switcher),
            contentDescription = "",
            tint = color
        )

        Text(
            text = stringResource(WordingR.string.translate_captical),
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                fontWeight = FontWeight(600),
                color = color,
                letterSpacing = 0.24.sp,
            )
        )
    }
}

/**
 * The Box centers the icon and label row, so in a full-width cell they sit in the middle. Taps
 * come only from what the caller puts in modifier.
 */
@Composable
fun AddLanguageCell(modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Centering the icon vertically lines it up with the label's line height rather than
            // the row's top edge.
            Image(
                painter = painterResource(R.drawable.ic_circle_add),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(colorResource(R.color.pbdgreen_04))
            )

            Text(
                text = stringResource(WordingR.string.common_add_language),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 22.4.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.pbdgreen_04),
                    letterSpacing = 0.48.sp,
                )
            )
        }
    }
}

/**
 * Draws the same icon and label as AddLanguageCell but starts them at the leading edge instead of
 * centering them.
 */
@Composable
fun AddLanguageCellAlignStart(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.ic_circle_add),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(colorResource(R.color.pbdgreen_04))
        )

        Text(
            text = stringResource(WordingR.string.common_add_language),
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.4.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.pbdgreen_04),
                letterSpacing = 0.48.sp,
            )
        )
    }
}

/**
 * The label takes weight(1f), so it fills the remaining width and a long name wraps instead of
 * pushing the delete icon off the end.
 */
@Composable
fun LanguageCell(
    modifier: Modifier,
    language: Language,
    onDeleteClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = language.display,
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.4.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.gray_02),
                letterSpacing = 0.48.sp,
            )
        )
        // Only the minus icon is clickable, so tapping the language name does nothing and deletion
        // needs a tap on the icon itself.
        Image(
            painter = painterResource(R.drawable.ic_minus_circle),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickable(onClick = onDeleteClick),
            colorFilter = ColorFilter.tint(colorResource(R.color.gray_04))
        )
    }
}
