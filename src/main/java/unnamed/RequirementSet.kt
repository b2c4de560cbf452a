package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement as Requirement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable as RequirementTable

class RequirementSet private constructor(
    internal val requirements: List<Requirement>
) {
    internal companion object {
        private val EMPTY = RequirementSet(emptyList())

        val empty get() = EMPTY

        internal fun fromTable(table: RequirementTable): RequirementSet {
            // Every table with no requirements maps to one shared empty instance.
            return if (table.requirementCount == 0) {
                empty
            } else {
                RequirementSet(table.requirementList)
            }
        }
    }
}
