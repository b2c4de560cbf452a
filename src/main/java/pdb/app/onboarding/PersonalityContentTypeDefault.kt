package pdb.app.onboarding

// Default content type of the personality grid items: none.
object PersonalityContentTypeDefault : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts all cells in one shared content type.
     */
    override fun invoke(value: Any?): Nothing? = null
}
