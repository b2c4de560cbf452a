/*
 * Immutable description of a type made of a classifier, a list of type arguments and an optional
 * outer type, with plain getters for each.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import java.util.List;

public final class ClassType {
    public final ClassifierDescriptor classifier;
    public final List arguments;
    /**
     * May be null; the constructor null-checks only the classifier and the argument list, so only
     * those two are guaranteed non-null.
     */
    public final ClassType outerType;

    public ClassType(ClassifierDescriptor classifierDescriptor, List arguments, ClassType outerType) {
        super();
        Intrinsics.checkNotNullParameter(classifierDescriptor, "classifierDescriptor");
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        this.classifier = classifierDescriptor;
        this.arguments = arguments;
        this.outerType = outerType;
    }

    public final List getArguments() {
        return this.arguments;
    }

    public final ClassifierDescriptor getClassifier() {
        return this.classifier;
    }

    public final ClassType getOuterType() {
        return this.outerType;
    }
}
