package pdb.app.onboarding

import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserContext
import pdb.app.onboarding.api.BubbleReqBody
import pdb.app.onboarding.api.OnboardingApi
import pdb.app.onboarding.api.OnboardingBubbleConfig
import pdb.app.onboarding.api.OnboardingConfigs
import pdb.app.repo.auth.UserOnboarding
import pdb.app.repo.user.BirthYear
import pdb.app.repo.user.GenderBody
import pdb.app.wording.R
import java.util.Calendar
import unnamed.AgeConfirm
import unnamed.AgeInfo
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BubbleState
import unnamed.ExperienceStep
import unnamed.ExperienceType
import unnamed.GenderState
import unnamed.HappyBubbleTooShort
import unnamed.LoadState
import unnamed.NextAction
import unnamed.OnboardingBubbleState
import unnamed.OnboardingCompleted
import unnamed.OnboardingUIState
import unnamed.SendBubbleFailed
import unnamed.UserApi
import unnamed.handleApiError
import unnamed.showError
import unnamed.throwIfError

/**
 * The onboarding screen's state: first the intro pages (OnboardingUIState.prePagers), then the
 * steps the server asks this user for (UserOnboarding), one at a time as OnboardingUIState.pageState;
 * owed interests open their own screen (Router.toOnboardingCategory) as the steps end.
 * What the activity must do (confirm the age, leave, ...) comes out of [events].
 */
class OnboardingViewModel : ViewModel() {

    /** The intro pages phase, before the first step. */
    object IntroPages : OnboardingBubbleState

    private val api: OnboardingApi by lazy {
        ApiClientProvider.retrofit().create(OnboardingApi::class.java)
    }

    /** The steps of this onboarding, in order. */
    val steps = mutableListOf<OnboardingBubbleState>()

    var mbtiStep = MbtiStep()

    var experienceStep = ExperienceStep()

    /** Whether the short onboarding runs (set by start: only new users get the full one). */
    var isSimpleOnboarding = false
        private set

    private var started = false

    /** Whether the interests (categories) are owed: they follow the steps, on their own screen. */
    private var needInterests = false

    /** Index in [steps] of the step shown; -1 while the intro pages show. */
    private var stepIndex = -1

    val uiState = MutableStateFlow(
        OnboardingUIState(
            pageState = IntroPages,
            stepProgress = 0f,
            stepTitle = AnnotatedString(""),
            stepDesc = AnnotatedString(""),
            showBack = false,
            showSkip = null,
            nextAction = NextAction(),
            loadState = LoadState.LOADING,
        )
    )

    val uiStateFlow: StateFlow<OnboardingUIState>
        get() = uiState

    private val eventFlow = MutableSharedFlow<AgeInfo>(extraBufferCapacity = 8)

    /** What the activity must do, in order. */
    val events: SharedFlow<AgeInfo>
        get() = eventFlow

    /**
     * Builds the steps that [userOnboarding] asks for and starts with the intro pages when
     * [isFirstTime] (fetched from the server), else with the first step. Runs once; [lifecycleOwner]
     * is the screen's.
     */
    fun start(userOnboarding: UserOnboarding, lifecycleOwner: LifecycleOwner, isFirstTime: Boolean, isNewUser: Boolean) {
        if (started) return
        started = true
        isSimpleOnboarding = !isNewUser
        if (userOnboarding.needGenderRecording) steps.add(GenderState(gender = null, irl = null))
        if (userOnboarding.needBirthYearRecording) steps.add(BirthStep())
        if (userOnboarding.needMBTIRecording) steps.add(mbtiStep)
        if (userOnboarding.needOnboardingBubble) steps.add(BubbleState(OnboardingBubbleConfig()))
        needInterests = userOnboarding.needInterestsSelecting

        viewModelScope.launch {
            // The customize-experience test adds its step; once it is there, later configs are
            // not looked at again.
            CustomizeExpFlow(NoBubbleFlow(UserContext.current().configsFlow(), this@OnboardingViewModel))
                .collect { configs ->
                    val customizeExp = configs.abTests?.get("onboardingAppExperienceCustomize")?.toString()
                        ?: return@collect
                    CustomizeExpApplier(this@OnboardingViewModel, customizeExp)(configs)
                }
        }

        // The configs' redirect to the lite app shows its dialog over the screen.
        viewModelScope.launch { ObserveRedirect()() }

        viewModelScope.launch {
            // The languages of the user's info fill the language step as they come.
            UserLanguagesCollector(UserContext.current().userInfo().filterNotNull())
                .collect { languages -> SaveLanguagesAction(this@OnboardingViewModel)(languages) }
        }

        if (!isFirstTime) {
            goBackFrom()
            return
        }
        viewModelScope.launch {
            flow { emit(api.fetchConfigs().data ?: OnboardingConfigs(emptyList())) }
                .catch { e -> ConfigErrorHandler(this@OnboardingViewModel)(this, e) }
                .collect { configs ->
                    EmptyPagesCollector(this@OnboardingViewModel).emit(configs)
                    if (configs.pages.isNotEmpty()) showPages(configs)
                }
        }
    }

    private fun showPages(configs: OnboardingConfigs) {
        uiState.update {
            it.copy(
                loadState = LoadState.NONE,
                prePagers = configs.pages,
                currentPrePager = configs.pages.first(),
                prePagerIndex = 0,
                isLastPrePager = configs.pages.size == 1,
            )
        }
    }

    /** The experience step that the customize-experience variant [customizeExp] adds, if any. */
    fun getCustomizeExperienceFrom(customizeExp: String): ExperienceStep? {
        if (customizeExp.isEmpty() || customizeExp == "none") return null
        return ExperienceStep(
            type = ExperienceType.PickExperience,
            isSimple = isSimpleOnboarding,
            customizeExp = customizeExp,
            languages = experienceStep.languages,
        )
    }

    /** Goes on: to the next intro page, else to the next step, else onboarding is done. */
    fun next() {
        val state = uiState.value
        val pages = state.prePagers
        if (stepIndex < 0 && pages != null && state.prePagerIndex < pages.lastIndex) {
            val index = state.prePagerIndex + 1
            uiState.update {
                it.copy(prePagerIndex = index, currentPrePager = pages[index], isLastPrePager = index == pages.lastIndex)
            }
            return
        }
        showStep(stepIndex + 1)
    }

    /** Leaves the intro pages: on to the first step, or done when there is none. */
    fun goBackFrom() {
        showStep(0)
    }

    /** Shows the current step again with what the model holds for it now. */
    fun refresh() {
        if (stepIndex >= 0) showStep(stepIndex)
    }

    /** Back to the step before the one shown. */
    fun back() {
        if (stepIndex > 0) showStep(stepIndex - 1)
    }

    /** The gender picked on the gender step. */
    fun inputGender(gender: String) = updateStep<GenderState> { it.copy(gender = gender) }

    /** The four digits typed on the birth step. */
    fun inputBirthYear(year: String) = updateStep<BirthStep> { it.copy(year = year) }

    private inline fun <reified T : OnboardingBubbleState> updateStep(update: (T) -> T) {
        val step = steps.getOrNull(stepIndex) as? T ?: return
        steps[stepIndex] = update(step)
        refresh()
    }

    /**
     * The next button of a step: the gender is sent, the birth year asks to confirm the age it
     * gives (a year to come, or an age of 100 or more, is refused), the others go on.
     */
    fun submitStep() {
        when (val step = uiState.value.pageState) {
            is GenderState -> step.gender?.let(::sendGender)
            is BirthStep -> {
                val year = step.year?.toIntOrNull() ?: return
                val now = Calendar.getInstance().get(Calendar.YEAR)
                if (year > now || now - year >= 100) {
                    AppToast.show(AppContext.get().getString(R.string.onboarding_birth_invalid_error))
                } else {
                    eventFlow.tryEmit(AgeConfirm(now - year, 1, year))
                }
            }
            else -> next()
        }
    }

    private fun sendGender(gender: String) {
        viewModelScope.launch {
            runCatching {
                val context = UserContext.current()
                val result = ApiClientProvider.retrofit().create(UserApi::class.java)
                    .updateGender(context.userId, GenderBody(gender))
                result.error.throwIfError()
                context.updateUserInfo { it.copy(genderStatus = result.data?.genderStatus ?: it.genderStatus) }
            }.onSuccess { next() }
                .onFailure { it.showError() }
        }
    }

    /** The text typed for the bubble step. */
    fun inputBubble(text: String) {
        val index = steps.indexOfFirst { it is BubbleState }
        if (index < 0) return
        val bubble = (steps[index] as BubbleState).copy(input = text)
        steps[index] = bubble
        if (index == stepIndex) uiState.update { it.copy(pageState = bubble) }
    }

    /**
     * Sends the bubble typed, then goes on. A bubble shorter than [MIN_BUBBLE_LENGTH] asks first
     * (HappyBubbleTooShort) unless [force]; a bubble the server does not send is SendBubbleFailed.
     */
    fun sendBubble(force: Boolean) {
        val message = (steps.firstOrNull { it is BubbleState } as? BubbleState)?.input?.trim().orEmpty()
        if (!force && message.length < MIN_BUBBLE_LENGTH) {
            eventFlow.tryEmit(HappyBubbleTooShort)
            return
        }
        viewModelScope.launch {
            runCatching { SendBubble(BubbleReqBody(message))(api) }
                .onSuccess { result ->
                    when {
                        result.error.handleApiError() -> Unit
                        result.data?.send == false -> eventFlow.tryEmit(SendBubbleFailed)
                        else -> next()
                    }
                }
                .onFailure { it.showError() }
        }
    }

    /** Saves the birth year of the age the user confirmed, then goes on. */
    fun confirmAge(ageConfirm: AgeConfirm) {
        viewModelScope.launch {
            runCatching {
                val context = UserContext.current()
                val result = ApiClientProvider.retrofit().create(UserApi::class.java)
                    .updateBirthYear(context.userId, BirthYear(ageConfirm.year))
                result.error.throwIfError()
                context.updateUserInfo { it.copy(birthYear = ageConfirm.year) }
            }.onSuccess { next() }
                .onFailure { it.showError() }
        }
    }

    /**
     * The answer of the app-experience popup: taking it goes on, missing out shows the step again.
     * [owner] is the screen that showed it.
     */
    fun handlePopupResult(owner: LifecycleOwner, accepted: Boolean) {
        if (accepted) next() else refresh()
    }

    /** A permission the current step asked for was answered ([path] names the step's request). */
    fun onPermissionResult(path: Int) {
        refresh()
    }

    private fun showStep(index: Int) {
        if (index > steps.lastIndex) {
            if (needInterests) Router.toOnboardingCategory()
            eventFlow.tryEmit(OnboardingCompleted)
            return
        }
        stepIndex = index
        val step = when (val s = steps[index]) {
            is MbtiStep -> mbtiStep
            is ExperienceStep -> experienceStep.takeIf { it.type == s.type } ?: s
            else -> s
        }
        uiState.update {
            it.copy(
                pageState = step,
                stepTitle = AnnotatedString(titleOf(step)?.let { AppContext.get().getString(it) }.orEmpty()),
                stepProgress = (index + 1f) / steps.size,
                showBack = index > 0,
                loadState = LoadState.NONE,
                prePagers = null,
                currentPrePager = null,
                nextAction = it.nextAction.copy(
                    isEnable = when (step) {
                        is ExperienceStep -> step.type != ExperienceType.PickLanguages || step.languages?.isNotSet() == false
                        is GenderState -> step.gender != null
                        is BirthStep -> step.year != null
                        else -> true
                    }
                ),
            )
        }
    }

    private fun titleOf(step: OnboardingBubbleState): Int? = when (step) {
        is GenderState -> R.string.onboarding_gender_title
        is BirthStep -> R.string.onboarding_birth_title
        is MbtiStep -> R.string.onboarding_mbti_title
        is BubbleState -> R.string.onboarding_bubble_title
        else -> null
    }

    companion object {
        /** A bubble shorter than this asks whether to send it anyway. */
        const val MIN_BUBBLE_LENGTH = 10
    }
}
