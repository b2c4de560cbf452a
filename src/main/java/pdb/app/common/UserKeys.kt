package pdb.app.common

/**
 * Keys of the signed-in user's own, for values kept per user (the Kotlin side of
 * ChatCompatibilityUtils.appendUserId / hasUserKey).
 */

/** The key followed by "_" and the signed-in user's id: "draft" becomes "draft_<uid>". */
fun appendUserId(key: String): String = key + "_" + UserContext.currentUserId()

/** The key as UserContext.userKey makes it: the key followed by the signed-in user's id. */
fun scopedKey(key: String): String = UserContext.userKey(key)

/** Whether this id is the signed-in user's. */
val String.hasUserKey: Boolean
    get() = UserContext.isCurrentUser(this)

/** The receiver's form: "draft".appendUserId(). */
@JvmName("appendUserIdTo")
fun String.appendUserId(): String = appendUserId(this)
