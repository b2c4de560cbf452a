package pdb.app.user.profile

class ItemComparator : java.util.Comparator<Any> {
    override fun compare(first: Any?, second: Any?): Int {
        // Both arguments must be OrderItem; anything else, or null, throws on the cast.
        val firstIndex = (first as ProfileDetailFragment.OrderItem).index
        val secondIndex = (second as ProfileDetailFragment.OrderItem).index
        return compareValues(firstIndex, secondIndex)
    }
}
