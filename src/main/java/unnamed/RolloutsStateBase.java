package unnamed;

import java.util.Set;

/** The rollout assignments in force. */
public abstract class RolloutsStateBase {
    public abstract Set getRolloutAssignments();
}
