/*
 * Immutable value holding one optional tag, which is null when not given.
 */
package unnamed

data class EmailVerifySuccess(
    val tag: String? = null
)
