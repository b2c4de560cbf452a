package unnamed

/** What the experience step of onboarding asks the user for. */
enum class ExperienceType {
    /** How the user wants to use the app (the customize-experience test's step). */
    PickExperience,

    /** Which languages the user speaks and learns. */
    PickLanguages,
}
