/*
 * Orders items by ascending priority; a null item throws NullPointerException.
 */
package pdb.app.chat

import unnamed.PriorityItem

class PriorityComparator : Comparator<PriorityItem> {
    override fun compare(o1: PriorityItem?, o2: PriorityItem?): Int {
        return compareValues(o1!!.priority, o2!!.priority)
    }
}
