/*
 * Base class for callbacks about callable member descriptors. Subclasses decide what happens when
 * a member is removed, added alongside a second member, or replaced by another. attachOverridden,
 * unless overridden, only sets the given collection on the member with setOverriddenDescriptors.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public abstract class MemberOverrideListener {
    public abstract void handleRemoved(CallableMemberDescriptor member);

    public abstract void handleAdded(CallableMemberDescriptor newMember, CallableMemberDescriptor overriddenMember);

    public abstract void handleChanged(CallableMemberDescriptor oldMember, CallableMemberDescriptor newMember);

    public void attachOverridden(CallableMemberDescriptor member, Collection<CallableMemberDescriptor> overridden) {
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(overridden, "overridden");
        member.setOverriddenDescriptors(overridden);
    }
}
