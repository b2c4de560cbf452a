/*
 * Carries the email address handed to the verification screen and converts it to and from a Bundle
 * under the key email.
 */
package pdb.app.login.email.verification

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailVerificationFragmentArgs(
    val email: String = "\"\""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailVerificationFragmentArgs {
            bundle.setClassLoader(EmailVerificationFragmentArgs::class.java.classLoader)
            // A missing key falls back to the default value, but a key that is present with a null
            // value throws IllegalArgumentException.
            val __email: String = if (bundle.containsKey("email")) {
                bundle.getString("email") ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                "\"\""
            }
            return EmailVerificationFragmentArgs(__email)
        }
    }
}
