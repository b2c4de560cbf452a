package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature

/**
 * Represents the unique signature of a field or a method. This is not a fully qualified signature,
 * it doesn't contain the class where the member lives.
 */
data class MemberSignature private constructor(
    val signature: String
) {
    companion object {
        /**
         * Methods use '#' between name and descriptor, so "f#()V" cannot equal a field key.
         */
        fun fromMethodNameAndDesc(name: String, desc: String) = MemberSignature("$name#$desc")

        fun fromSignature(signature: JvmMemberSignature) =
            when (signature) {
                is JvmMemberSignature.Method -> fromMethodNameAndDesc(signature.name, signature.desc)
                is JvmMemberSignature.Field -> fromFieldNameAndDesc(signature.name, signature.desc)
                // kotlin-reflect ships without Kotlin metadata, so its sealed JvmMemberSignature reads as open.
                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * A method proto signature is built with the method format, with '#'.
         */
        fun fromProtoSignature(nameResolver: NameResolver, signature: JvmProtoBuf.JvmMethodSignature): MemberSignature =
            fromMethodNameAndDesc(
                nameResolver.getString(signature.name),
                nameResolver.getString(signature.desc),
            )

        fun fromFieldNameAndDesc(name: String, desc: String) = MemberSignature("$name$desc")

        /**
         * For example "f#()V" with index 2 gives "f#()V@2".
         */
        fun appendIndex(signature: MemberSignature, i: Int) =
            MemberSignature("${signature.signature}@$i")
    }
}
