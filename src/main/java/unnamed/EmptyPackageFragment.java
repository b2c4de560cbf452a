/*
 * Represents a package that is known only by its qualified name and reports no classes,
 * subpackages or annotations. Equality and hashing use only the name, so two instances with the
 * same name are interchangeable as set members or map keys. Every query returns an empty or null
 * result no matter what argument is passed.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Collection;
import java.util.List;

public final class EmptyPackageFragment extends ReflectJavaElement implements JavaPackage {
    public final FqName fqName;

    public EmptyPackageFragment(FqName fqName) {
        super();
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public JavaAnnotation findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Returns null for every name because the package holds no annotations; the argument is
        // still checked before that.
        return null;
    }

    @Override
    public FqName getFqName() {
        return this.fqName;
    }

    @Override
    public List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean equals(Object other) {
        // A null or any other type fails instanceof, so it compares unequal without a cast.
        return (other instanceof EmptyPackageFragment) && Intrinsics.areEqual(getFqName(), ((EmptyPackageFragment) other).getFqName());
    }

    @Override
    public int hashCode() {
        // Uses the same name hash that equals compares, which keeps equal instances in the same
        // hash bucket.
        return getFqName().hashCode();
    }

    @Override
    public boolean isDeprecatedInJavaDoc() {
        return false;
    }

    @Override
    public Collection getClasses(Function1 nameFilter) {
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        // The filter is checked but never invoked, because there are no classes to run it on.
        return CollectionsKt.emptyList();
    }

    @Override
    public Collection getSubPackages() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String toString() {
        return EmptyPackageFragment.class.getName() + ": " + getFqName();
    }
}
