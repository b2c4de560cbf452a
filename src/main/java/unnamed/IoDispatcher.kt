package unnamed

/**
 * The bases of [AbstractChemistryNode], which no file calls a member of: the class it extends and
 * the interface it implements, written without members.
 */
abstract class IoDispatcher

interface Keyed
