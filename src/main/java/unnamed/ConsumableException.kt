/*
 * Runtime exception carrying a message plus a consumed flag, false unless given.
 */
package unnamed

class ConsumableException(override val message: String, val consumed: Boolean = false) :
    RuntimeException(message)
