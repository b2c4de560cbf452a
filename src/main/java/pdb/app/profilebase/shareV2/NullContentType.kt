package pdb.app.profilebase.shareV2

// Content type used for lazy list items that declare none.
val NullContentType = object : Function1<Any?, Nothing?> {
    // Every item gets the same null content type, so any item layout can reuse any other.
    override fun invoke(item: Any?): Nothing? = null
}
