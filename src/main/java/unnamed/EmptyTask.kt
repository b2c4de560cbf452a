/*
 * Declares a background task over Any that adds no members, so all its behavior comes from
 * BackgroundTask.
 */
package unnamed

class EmptyTask : BackgroundTask<Any>()
