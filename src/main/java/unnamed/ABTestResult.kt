package unnamed

import pdb.app.common.UserContext

/**
 * Runs [block] on the values the server's A/B test [experiment] gives the signed-in user for
 * [variable] (UserConfigs.abTests: experiment -> variable -> values; an experiment holding its
 * values directly is read as they stand). Without a user, a test or a value, [block] sees an empty
 * map whose getValue answers "" for any key.
 */
fun <R> withABTestResult(experiment: String, variable: String, block: Map<String, Any>.() -> R): R {
    val tests = UserContext.instanceOrNull()?.userConfigs()?.value?.abTests
    val result = tests?.get(experiment) as? Map<*, *>
    val values = (result?.get(variable) as? Map<*, *> ?: result).orEmpty()
        .entries.filter { it.key is String && it.value != null }
        .associate { it.key as String to it.value!! }
    return values.withDefault { "" }.block()
}
