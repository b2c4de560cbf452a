package unnamed;

public final class JavaClassResolver {
    public final JavaPackageFragmentProvider packageFragmentProvider;
    public final ResolverCache javaResolverCache;

    public JavaClassResolver(JavaPackageFragmentProvider packageFragmentProvider, ResolverCache javaResolverCache) {
        Intrinsics.i(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.i(javaResolverCache, "javaResolverCache");
        this.packageFragmentProvider = packageFragmentProvider;
        this.javaResolverCache = javaResolverCache;
    }

    public final JavaPackageFragmentProvider getPackageFragmentProvider() {
        return this.packageFragmentProvider;
    }

    /**
     * Resolves a class by trying, in order, the source cache, the outer class, then the parent
     * package.
     */
    public final Handle resolveClass(JavaClassInfo javaClass) {
        Intrinsics.i(javaClass, "javaClass");
        FqName fqName = javaClass.getFqName();
        // Source-origin classes with a known name come only from the cache; a cache miss is
        // returned as is, with no fallback.
        if (fqName != null && javaClass.getOriginKind() == SourceKind.SOURCE) {
            return this.javaResolverCache.getSourceClass(fqName);
        }
        // Nested classes are looked up in the scope of the recursively resolved outer class; a
        // failure at any level yields null.
        JavaClassInfo outer = javaClass.getOuterClass();
        if (outer != null) {
            Handle owner = resolveClass(outer);
            ClassifierScope ownerScope = null;
            if (owner != null) {
                ownerScope = owner.getInnerClassesScope();
            }
            ClassifierInfo nestedClass = null;
            if (ownerScope != null) {
                nestedClass = ownerScope.getContributedClassifier(javaClass.getName(), LookupOrigin.FROM_JAVA_LOADER);
            }
            // A classifier found by name that is not a Handle is treated as not found.
            return nestedClass instanceof Handle ? (Handle)nestedClass : null;
        }
        if (fqName == null) {
            return null;
        }
        JavaPackageFragmentProvider packageFragmentProvider = this.packageFragmentProvider;
        // The parent of a name such as a.b.C is a.b, the package to search.
        FqName fqName2 = fqName.parent();
        Intrinsics.h(fqName2, "parent(...)");
        // Uses the first fragment for the package, or null when there is none.
        JavaPackageFragment parentPackage = (JavaPackageFragment)CollectionsKt.v0(packageFragmentProvider.getPackageFragments(fqName2));
        return parentPackage != null ? parentPackage.findClass(javaClass) : null;
    }


}
