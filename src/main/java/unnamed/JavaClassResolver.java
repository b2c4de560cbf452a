/*
 * Resolves a Java class model to a Kotlin ClassDescriptor. Source-origin classes come from the
 * resolver cache, and nested classes are found through their outer class's inner-class scope.
 * Top-level classes are found through the package fragment of their parent name.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class JavaClassResolver {
    public final LazyJavaPackageFragmentProvider packageFragmentProvider;
    public final JavaResolverCache javaResolverCache;

    public JavaClassResolver(LazyJavaPackageFragmentProvider packageFragmentProvider, JavaResolverCache javaResolverCache) {
        Intrinsics.i(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.i(javaResolverCache, "javaResolverCache");
        this.packageFragmentProvider = packageFragmentProvider;
        this.javaResolverCache = javaResolverCache;
    }

    public final LazyJavaPackageFragmentProvider getPackageFragmentProvider() {
        return this.packageFragmentProvider;
    }

    public final ClassDescriptor resolveClass(JavaClass javaClass) {
        Intrinsics.i(javaClass, "javaClass");
        FqName fqName = javaClass.getFqName();
        // Both a qualified name and SOURCE origin are needed; classes of other origins, or source
        // classes without a name, fall through to the structural lookup below.
        if (fqName != null && javaClass.getLightClassOriginKind() == LightClassOriginKind.SOURCE) {
            return this.javaResolverCache.getClassResolvedFromSource(fqName);
        }
        JavaClass outer = javaClass.getOuterClass();
        if (outer != null) {
            // Recursion walks outward until a class resolves on its own. For a.b.Outer.Inner,
            // Outer is resolved first, then Inner is looked up by simple name in Outer's
            // inner-classes scope; a null anywhere in this chain yields null.
            ClassDescriptor owner = resolveClass(outer);
            MemberScope ownerScope = null;
            if (owner != null) {
                ownerScope = owner.getUnsubstitutedInnerClassesScope();
            }
            ClassifierDescriptor nestedClass = null;
            if (ownerScope != null) {
                nestedClass = ownerScope.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER);
            }
            // A classifier found by name that is not a ClassDescriptor is treated as not found.
            return nestedClass instanceof ClassDescriptor ? (ClassDescriptor)nestedClass : null;
        }
        // A top-level class without a qualified name cannot be placed in any package.
        if (fqName == null) {
            return null;
        }
        LazyJavaPackageFragmentProvider packageFragmentProvider = this.packageFragmentProvider;
        FqName fqName2 = fqName.parent();
        Intrinsics.h(fqName2, "parent(...)");
        // For a.b.Outer the parent is package a.b; only the first fragment returned for that
        // package is searched, and an empty fragment list gives null.
        LazyJavaPackageFragment parentPackage = (LazyJavaPackageFragment)CollectionsKt.firstOrNull(packageFragmentProvider.getPackageFragments(fqName2));
        return parentPackage != null ? parentPackage.findClassifierByJavaClass$descriptors_jvm(javaClass) : null;
    }


}
