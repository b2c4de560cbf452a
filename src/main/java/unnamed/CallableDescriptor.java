/*
 * Callable member descriptor that extends both the local MemberDescriptor and the Kotlin
 * reflection CallableDescriptor, adding its kind, its original, copying with a new owner, modality
 * and visibility, and read and write access to its overridden descriptors.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

public interface CallableDescriptor extends MemberDescriptor, kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor {
    public static enum Kind {
        DECLARATION,  // 0
        FAKE_OVERRIDE,  // 1
        DELEGATION,  // 2
        SYNTHESIZED;  // 3

        /**
         * Every kind except FAKE_OVERRIDE counts as real, so DELEGATION and SYNTHESIZED both
         * return true.
         */
        public boolean isReal() {
            return this != FAKE_OVERRIDE;
        }
    }

    CallableDescriptor copy(DeclarationDescriptor owner, Modality modality, DescriptorVisibility visibility, Kind kind, boolean copyOverrides);

    CallableDescriptor getOriginal();

    @Override
    Collection getOverriddenDescriptors();

    Kind getKind();

    void setOverriddenDescriptors(Collection descriptors);
}
