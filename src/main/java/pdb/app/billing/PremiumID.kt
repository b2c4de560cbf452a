/*
 * A shared contract for premium markers: each is Parcelable and exposes a string id.
 */
package pdb.app.billing

import android.os.Parcelable

interface PremiumID : Parcelable {
    val id: String
}
