/*
 * Holds the typed email and exposes a debounced validity flag for the login screen. updateEmail
 * writes into emailInput. The first read of isEmailValid starts a viewModelScope coroutine that
 * matches each settled value against an email pattern, and the flag starts as false.
 */
package pdb.app.login.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import unnamed.RegexUtils as PatternUtils

import java.util.regex.Pattern

class EmailLoginViewModel : ViewModel() {

    companion object {

        @JvmStatic
        private fun EmailLoginViewModel.createEmailValidFlow(): StateFlow<Boolean> =

            MutableStateFlow(false).apply {

                val emailPattern = Pattern.compile(".+@([\\da-z](-[\\da-z])?)+(\\.{1,2}[a-z]+)+$", Pattern.CASE_INSENSITIVE)

                viewModelScope.launch {

                    // Re-validate once the input has settled
                    emailInput
                        .debounce(300)
                        .collect {
                            value = PatternUtils.matches(emailPattern, it)
                        }
                }
            }.asStateFlow()
    }

    private val emailInput: MutableStateFlow<String?> = MutableStateFlow(null)

    fun updateEmail(email: String?) {
        viewModelScope.launch { emailInput.emit(email) }
    }

    val isEmailValid: StateFlow<Boolean> by lazy { this.createEmailValidFlow() }
}
