package pdb.app.common.auth

/**
 * The outcome of an email bind or verify request: tag is the tag of the request that succeeded,
 * null while none has.
 */
data class EmailDataState(val tag: String?)
