package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

interface ClassFinder {

    /**
     * Returns the names of the top-level classes located in the package.
     *
     * @param packageFqName package name.
     */
    fun getClassNames(packageFqName: FqName): Set<String>?

    /**
     * Finds a class.
     *
     * @param request A request for finding the class.
     */
    fun findClass(request: Request): JavaClass?

    /**
     * Finds a package.
     *
     * @param fqName A fully-qualified name indicating the package to find.
     * @param mayHaveAnnotations true if [ClassFinder] might find annotations for this package.
     */
    fun findPackage(fqName: FqName, mayHaveAnnotations: Boolean): JavaPackage?

    data class Request(
        val classId: ClassId,
        val previouslyFoundClassFileContent: ByteArray? = null,
        val outerClass: JavaClass? = null,
    )
}
