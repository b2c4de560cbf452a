/*
 * Declares a member-less class whose private constructor blocks instantiation from outside.
 */
package unnamed

class PrivateConstructorHolder private constructor()
