/*
 * A marker interface: every wing type must be Parcelable, and it adds no members.
 */
package pdb.app.billing

import android.os.Parcelable

interface WingType : Parcelable
