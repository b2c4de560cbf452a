package pdb.app.profilebase.shareV2

// Maps a lazy list index to the content type of the item at that index.
class ItemContentType(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * The index must be within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = contentType(items[index])

}
