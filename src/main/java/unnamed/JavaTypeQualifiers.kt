package unnamed

data class JavaTypeQualifiers(
    val nullability: g38?,
    val mutability: zq7?,
    val definitelyNotNull: Boolean,
    val isNullabilityQualifierForWarning: Boolean = false,
) {
    companion object {
        /**
         * Shared instance with every qualifier unset.
         */
        val f = JavaTypeQualifiers(null, null, false)
    }
}
