package unnamed

/**
 * Unchecked cast: throws ClassCastException when the classifier is not a FlexibleType.
 */
fun TypeKey.asFlexibleType(): FlexibleType = classifier as FlexibleType

fun TypeKey.isFlexibleType(): Boolean = classifier is FlexibleType

/**
 * A simple type is its own lower and upper bound.
 */
fun TypeKey.lowerBound(): SimpleType {
    return when (val c = classifier) {
        is FlexibleType -> c.lowerBound
        is SimpleType -> c
    }
}

fun TypeKey.upperBound(): SimpleType {
    return when (val c = classifier) {
        is FlexibleType -> c.upperBound
        is SimpleType -> c
    }
}
