package pdb.app.onboarding

// Default content type of the category grid items: none.
object CategoryContentTypeDefault : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts all cells in one shared content type.
     */
    override fun invoke(value: Any?): Nothing? = null
}
