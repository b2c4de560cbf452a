/*
 * Sorts strings by descending length; strings of equal length compare as equal.
 */
package pdb.app.repo.profile

class LongestFirstComparator : Comparator<String> {
  override fun compare(o1: String, o2: String): Int = o2.length.compareTo(o1.length)
}
