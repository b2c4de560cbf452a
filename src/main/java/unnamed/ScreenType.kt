package unnamed

/** The soul tab's layout experiment: the baseline or the large-box variants B and C. */
enum class ScreenType { Baseline, TestB, TestC }
