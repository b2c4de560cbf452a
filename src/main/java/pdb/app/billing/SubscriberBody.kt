/*
 * A Gson-serialized body whose JSON keys match its property names exactly.
 */
package pdb.app.billing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * planID and subscribeAfterTrial are optional and default to null.
 */
@Keep
data class SubscriberBody(
    @aua("subscriptionID") val subscriptionID: String,
    @aua("userID") val userID: String,
    @aua("purchaseReceipt") val purchaseReceipt: String,
    @aua("planID") val planID: String? = null,
    @aua("subscribeAfterTrial") val subscribeAfterTrial: Boolean? = null,
)
