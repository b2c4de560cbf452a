/*
 * Carries the user and subscription identifiers used to start a subscription, serialized with
 * Gson.
 */
package pdb.app.billing.socket

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * productID defaults to wings_pdb when a caller leaves it out; Gson writes subscriptionID under
 * the purchaseReceipt key.
 */
@Keep
data class StartSubMessage
    (@SerializedName("userID")
    val userID: String,

    @SerializedName(value = "purchaseReceipt",alternate = ["subscriptionID"])
    val subscriptionID: String,

    @SerializedName("productID")
    val productID: String = "wings_pdb")
