/*
 * Copies the given type's signature into the options builder and returns the builder that the
 * signature call yields.
 */
package unnamed

import unnamed.SignatureOptions as Options
import unnamed.SignedType as Type

abstract class Signatures {
    companion object {
        @JvmStatic
        fun signatureOf(options: Options.Builder, type: Type): Options.Builder {
            return options.signature(type.signature())
        }
    }
}
