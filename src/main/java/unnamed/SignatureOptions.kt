package unnamed

/** Options that carry a type's signature, set through their [Builder]. */
class SignatureOptions {
    class Builder {
        /** The signature set last, or null before one is set. */
        var signature: String? = null
            private set

        fun signature(signature: String): Builder {
            this.signature = signature
            return this
        }
    }
}

/** A type that can give its signature. */
interface SignedType {
    fun signature(): String
}
