package unnamed;

import java.util.Collection;

public abstract class MemberOverrideListener {
    public abstract void handleRemoved(CallableDescriptor member);

    public abstract void handleAdded(CallableDescriptor newMember, CallableDescriptor overriddenMember);

    public abstract void handleChanged(CallableDescriptor oldMember, CallableDescriptor newMember);

    /**
     * Replaces the member's overridden set with the given collection. Both arguments must be
     * non-null.
     */
    public void attachOverridden(CallableDescriptor member, Collection<CallableDescriptor> overridden) {
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(overridden, "overridden");
        member.setOverriddenDescriptors(overridden);
    }
}
