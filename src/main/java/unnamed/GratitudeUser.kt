package unnamed

/** A row of the premium gratitude view's user list (`GratitudeUserAdapter`); no row reads a field yet. */
class GratitudeUser
