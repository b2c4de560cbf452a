package unnamed

/** Writes a [JvmType] as a JVM type descriptor (`I`, `Ljava/lang/String;`, `[J`). */
object TypeFormatter {
    fun format(type: JvmType): String = when (type) {
        is JvmType.PrimitiveType -> type.sort?.desc ?: "V"
        is JvmType.ObjectType -> "L" + type.internalName + ";"
        is JvmType.ArrayType -> "[" + format(type.elementType)
    }
}
