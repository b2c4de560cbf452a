package unnamed;

import java.util.Collection;

public interface CallableDescriptor extends MemberDescriptor, OverridingDescriptor {
    public static enum Kind {
        DECLARATION,  // 0
        FAKE_OVERRIDE,  // 1
        DELEGATION,  // 2
        SYNTHESIZED;  // 3

        public boolean isReal() {
            return this != FAKE_OVERRIDE;
        }
    }

    CallableDescriptor copy(OwnerDescriptor owner, ModalityKind modality, VisibilityKind visibility, Kind kind, boolean copyOverrides);

    CallableDescriptor getOriginal();

    @Override
    Collection getOverriddenDescriptors();

    Kind getKind();

    void setOverriddenDescriptors(Collection descriptors);
}
