/*
 * Holds the reply types on offer and the chosen one, where null means none is chosen.
 */
package unnamed

data class IRLReplyTypesState(
    val selectedType: IRLReplyType? = null,
    val types: List<IRLReplyType> = emptyList()
)
