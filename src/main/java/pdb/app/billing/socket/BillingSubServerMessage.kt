/*
 * Holds one billing notification that Gson builds from server JSON, with the keys set by
 * SerializedName.
 */
package pdb.app.billing.socket

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields; subscriptionID is filled from purchaseToken,
 * purchaseReceipt or subscriptionID, whichever the JSON contains.
 */
@Keep
data class BillingSubServerMessage
    (@SerializedName("notificationType")
    val notificationType: String,

    @SerializedName("productID")
    val productID: String,

    @SerializedName(value = "purchaseToken", alternate = ["purchaseReceipt","subscriptionID"])
    val subscriptionID: String,

    @SerializedName("userID")
    val userID: String,

    @SerializedName("version")
    val version: String)
