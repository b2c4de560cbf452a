/*
 * Value class holding a required set of rollout assignments; equality, hash and text form all
 * depend only on that set.
 */
package unnamed;

import java.util.Set;

public final class RolloutsState extends RolloutsStateBase {
    public final Set rolloutAssignments;

    public RolloutsState(Set set) {
        // Rejecting null here means the getter, equals and hashCode never meet a null set.
        if (set == null) {
            throw new NullPointerException("Null rolloutAssignments");
        } else {
            this.rolloutAssignments = set;
        }
    }

    @Override
    public final Set getRolloutAssignments() {
        return this.rolloutAssignments;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any RolloutsStateBase, not just this class, and compares only the assignment
        // sets.
        if (obj instanceof RolloutsStateBase) {
            return this.rolloutAssignments.equals(((RolloutsStateBase) obj).getRolloutAssignments());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the set's hash with 1000003, so instances holding equal sets get equal hashes.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }
}
