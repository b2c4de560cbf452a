package unnamed

/**
 * A billing call that the store answered with a response code other than OK.
 */
class BillingException(val code: Int, message: String?) : RuntimeException("Billing error $code: $message")
