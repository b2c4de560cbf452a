/*
 * Implicit context receiver for a class descriptor. It carries a name that getCustomLabelName
 * returns as the receiver's label.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitContextReceiver;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class ClassContext extends AbstractReceiverValue implements ImplicitContextReceiver {

    public final Name typeContext;

    public final ClassDescriptor classDescriptor;

    public ClassContext(ClassDescriptor classDescriptor, KotlinType type, Name typeContext, ReceiverValue converter) {
        // The type and the converter value go to the base receiver; this class keeps only the
        // descriptor and the label.
        super(type, converter);

        this.classDescriptor = classDescriptor;
        this.typeContext = typeContext;
    }

    @Override
    public Name getCustomLabelName() {
        return this.typeContext;
    }

    public String toString() {
        // Renders the receiver type followed by the descriptor.
        return getType() + ": Ctx { " + classDescriptor + " }";
    }
}
