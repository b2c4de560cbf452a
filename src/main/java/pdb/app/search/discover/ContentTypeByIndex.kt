/*
 * Looks up the item at an index and returns its content type.
 */
package pdb.app.search.discover

class ContentTypeByIndex(private val contentType: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
