/*
 * Carries an entered age, month and year as an AgeInfo.
 */
package unnamed

/**
 * Default token is creation time, so equal inputs built apart compare unequal.
 */
data class AgeConfirm(val age: Int, val month: Int, val year: Int, val token: Long = System.currentTimeMillis()) :
    AgeInfo
