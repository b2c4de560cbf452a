/*
 * Adjusts a color scheme for ThemeColorProvider: F0 returns a copy with primary set to the app's
 * pbdgreen_04 color resource, whether isDark is true or false. Because this is an object with a
 * single instance, parceling writes one marker int, and reading consumes that int and returns the
 * same instance.
 */
package pdb.app.gallery

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.material3.ColorScheme

import github.leavesczy.matisse.internal.theme.ThemeColorProvider

import pdb.app.base.R

import unnamed.AppContext
import unnamed.composeColor
import unnamed.getColorCompat

object ThemeColor : ThemeColorProvider {

    @JvmField
    val CREATOR: Parcelable.Creator<ThemeColor> = ThemeColorCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun F0(
        isDark: Boolean,
        colorScheme: ColorScheme
    ): ColorScheme {
        return colorScheme.copy(
            primary = composeColor(AppContext.get().getColorCompat(R.color.pbdgreen_04))
        )
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Singleton: only a marker is written
        dest.writeInt(1)
    }

    class ThemeColorCreator : Parcelable.Creator<ThemeColor> {
        override fun createFromParcel(parcel: Parcel): ThemeColor {
            // Reads the marker so the parcel position lines up with what writeToParcel wrote.
            parcel.readInt()
            return ThemeColor
        }

        override fun newArray(size: Int): Array<ThemeColor?> {
            return arrayOfNulls<ThemeColor>(size)
        }
    }
}
