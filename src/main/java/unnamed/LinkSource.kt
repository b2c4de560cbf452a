package unnamed

/**
 * The three-argument function of a select clause (kotlinx.coroutines' registration, result and
 * cancellation functions all take the clause object, the select and a value).
 */
typealias SelectClauseFunction = (Any?, Any?, Any?) -> Any?

/**
 * A select clause as [ChainLink] is one (kotlinx.coroutines' SelectClause, which it seals): its
 * clause object ([primary]), registration ([fallback]), cancellation handler maker ([scope]) and
 * the function that makes its result ([payload]).
 */
interface LinkSource {
    val primary: Any?
    val fallback: SelectClauseFunction?
    val scope: SelectClauseFunction?
    val payload: SelectClauseFunction

    /** The result function of a clause without a value: the result is null (kotlinx's DUMMY_PROCESS_RESULT_FUNCTION). */
    fun defaultPayload(): SelectClauseFunction = { _, _, _ -> null }
}
