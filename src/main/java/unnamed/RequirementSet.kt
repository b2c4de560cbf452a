/*
 * Holds the version requirements read from a requirement table, with one shared instance standing
 * for any table that has none.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable

class RequirementSet private constructor(
    internal val requirements: List<VersionRequirement>
) {
    internal companion object {
        private val EMPTY = RequirementSet(emptyList())

        val empty get() = EMPTY

        internal fun fromTable(table: VersionRequirementTable): RequirementSet {
            // A zero count yields the shared instance instead of a new wrapper.
            return if (table.requirementCount == 0) {
                empty
            } else {
                RequirementSet(table.requirementList)
            }
        }
    }
}
