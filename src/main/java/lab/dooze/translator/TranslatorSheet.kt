/*
 * A bottom sheet that translates the text passed in its arguments and shows the result on a
 * Compose screen. When the view is created, it starts a translation into the default language and,
 * separately, loads the list of languages. Both coroutines write into one LiveData of
 * TranslatorState, and the composable observes it. Screen callbacks lead back into choosing a
 * language, retrying, handing off to an external translator, or closing.
 */
package lab.dooze.translator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.ActivityHolder
import unnamed.LoadState
import unnamed.getSystemLanguage
import unnamed.loadLanguageList
import unnamed.translateText
import unnamed.TranslatorSheetScreen
import unnamed.TranslatorState
import unnamed.launchInLifecycle
import unnamed.ContextUtils

class TranslatorSheet : BaseBottomSheetDialogFragment() {
    /**
     * Every update copies the current value, so each writer changes only its own fields. A
     * language-list load that finishes mid-translation keeps the result and load state intact.
     */
    private val state = MutableLiveData(TranslatorState())
    /**
     * Stays null until the user picks a language, so a retry before any pick falls back to the
     * system language.
     */
    private var langCode: String? = null

    companion object {

        /**
         * Shows nothing unless the current activity exists and is a FragmentActivity. The text is
         * stored under "content", which translate and copyAndDismiss read back.
         */
        fun show(text: String) {
            ActivityHolder.currentActivity()?.let { act ->
                if (act is FragmentActivity) {
                    TranslatorSheet().apply {
                        arguments = Bundle().apply {
                            putString("content", text)
                        }
                    }.show(
                        act.supportFragmentManager,
                        "TranslatorSheet"
                    )
                }
            }
        }
    }

    override fun applyBottomPadding(padding: Int) {
        // Disabled
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                this@TranslatorSheet.Content()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDefaultLanguage()
        loadLanguages()
    }


    private fun translate(lang: String) {
        // Set before the coroutine launches, so the screen shows loading straight away.
        state.value = state.value?.copy(state = LoadState.LOADING)
        launchInLifecycle {
            val content = requireArguments().getString("content")

            if (content.isNullOrEmpty()) {
                state.value = state.value?.copy(state = LoadState.EMPTY)
                return@launchInLifecycle
            }

            val translatedText = runCatching {
                translateText(content, lang)
            }
            // On failure getOrNull below yields null, so the success copy is skipped and ERROR
            // stays.
            if (translatedText.isFailure) {
                state.value = state.value?.copy(state = LoadState.ERROR)
            }
            // The result is destructured as the language name followed by the translated text.
            translatedText.getOrNull()?.let { (langName, langText) ->
                state.value = state.value?.copy(
                    result = langText,
                    state = LoadState.SUCCESS,
                    langName = langName
                )
            }
        }
    }

    private fun selectLanguage(code: String, name: String) {
        langCode = code
        state.value = state.value?.copy(
            langCode = code,
            langName = name
        )
        translate(code)

    }

    private fun applyDefaultLanguage(
        lang: String? = null
    ) {
        // An explicit lang wins. Otherwise the system language is used, or "en" when that is null.
        val effectiveLang = lang ?: getSystemLanguage(requireContext()) ?: "en"
        translate(effectiveLang)
    }

    private fun loadLanguages() {
        launchInLifecycle {
            val systemLang = getSystemLanguage(requireContext()) ?: "en"
            val languageList = loadLanguageList(systemLang)
            state.value = state.value?.copy(languages = languageList)
        }
    }

    private fun copyAndDismiss() {
        // Passes the original text, not the translation, to the external translator.
        ContextUtils.openGoogleTranslate(requireContext(), requireArguments().getString("content")!!)
        dismissAllowingStateLoss()
    }

    private fun dismissSheet() {
        dismissAllowingStateLoss()
    }

    @Composable
    private fun Content() {
        val state by state.observeAsState()
        state?.let { t ->
            TranslatorSheetScreen(
                result = t.result,
                langName = t.langName,
                langs = t.languages,
                loadState = t.state,
                onRequestRetry = { applyDefaultLanguage(langCode) },
                onRequestChangeTargetLang = { code, name -> selectLanguage(code, name) },
                onRequestTranslateByOther = { copyAndDismiss() },
                onRequestClose = { dismissSheet() }
            )
        }
    }

}
