package pdb.app.blur

import android.os.Parcelable
import unnamed.VisualEffect

/** A visual effect that can be kept in a view's saved state. */
interface ParcelableVisualEffect : VisualEffect, Parcelable
