package unnamed

interface BinaryClassFinder : ClassFinderBase {
    fun findKotlinClass(classId: ClassId, metadataVersion: MetadataVersion): LookupResult
    fun findClassFromJava(classId: ClassId2, metadataVersion: MetadataVersion): LookupResult

    /**
     * getBinaryClass returns null for any result that is not a FoundClass.
     */
    sealed class LookupResult {
        fun getBinaryClass(): KotlinJvmBinaryClass? {
            return (this as? FoundClass)?.kotlinJvmBinaryClass
        }

        /**
         * bytes defaults to null when the raw class bytes are not supplied.
         */
        class FoundClass(
            val kotlinJvmBinaryClass: KotlinJvmBinaryClass,
            val bytes: ByteArray? = null
        ) : LookupResult()
    }
}
