/*
 * Sealed root of a node hierarchy; every subclass must implement copy().
 */
package unnamed

sealed class AbstractChemistryNode : IoDispatcher(), Keyed{
    abstract fun copy(): AbstractChemistryNode
}
