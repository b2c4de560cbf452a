/*
 * Declares PresenceTextStyle, which returns a lambda that takes no arguments and does nothing.
 */
package pdb.app.chat

internal fun PresenceTextStyle() = {}
