/*
 * Pairs two colors, one for light mode and one for dark mode.
 */
package pdb.app.repo.common

import androidx.annotation.Keep

@Keep
data class ColorWithMode(val light: ColorInfo, val dark: ColorInfo)
