package unnamed

/** The light palette. */
val LightAppColors = AppColors()
