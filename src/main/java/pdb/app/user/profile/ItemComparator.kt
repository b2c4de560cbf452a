package pdb.app.user.profile

class ItemComparator : java.util.Comparator<Any> {
    override fun compare(first: Any?, second: Any?): Int {
        // Both arguments must be Order; anything else, or null, throws on the cast.
        val firstIndex = (first as ProfileDetailFragment.Order).index
        val secondIndex = (second as ProfileDetailFragment.Order).index
        return compareValues(firstIndex, secondIndex)
    }
}
