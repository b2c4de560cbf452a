/*
 * Keeps values grouped by key in a circular doubly linked list of entries, plus a HashMap from key
 * to entry. get moves the key's entry to the front and pops its newest value; put appends new
 * entries at the back and pushes the value; evict walks from the back, returning a value from the
 * entry least recently moved by get and dropping empty entries it passes. When an equal key is
 * already mapped, the caller's key is offered back and the stored one kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap {
    /**
     * Sentinel whose next is the front and prev the back; when empty it points to itself.
     */
    public final LinkedEntry head = new LinkedEntry();
    public final Map keyToEntry = new HashMap();

    /**
     * Joins the entry's neighbours; the entry's own links are left unchanged.
     */
    public static void removeEntry(LinkedEntry linkedEntry) {
        linkedEntry.prev.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry.prev;
    }

    /**
     * Points the entry's prev and next back at it, so both must be set first.
     */
    public static void linkToSelf(LinkedEntry linkedEntry) {
        LinkedEntry linkedEntry2 = linkedEntry.prev;
        linkedEntry2.next = linkedEntry;
        linkedEntry.next.prev = linkedEntry;
    }

    public Object get(PoolableKey key) {
        LinkedEntry linkedEntry = (LinkedEntry) this.keyToEntry.get(key);
        if (linkedEntry == null) {
            // A miss still creates and maps an empty entry, so later puts for this key reach it;
            // removeLast then returns null.
            LinkedEntry linkedEntry2 = new LinkedEntry(key);
            this.keyToEntry.put(key, linkedEntry2);
            linkedEntry = linkedEntry2;
        } else {
            // the entry already has an equal key, so this one goes back to its pool
            key.offer();
        }
        // Moving to the front puts this key last in evict's walk.
        addFirst(linkedEntry);
        return linkedEntry.removeLast();
    }

    public final void addFirst(LinkedEntry linkedEntry) {
        // A new entry points to itself, so this removal is harmless; an existing entry must leave
        // its old spot before being relinked.
        removeEntry(linkedEntry);
        LinkedEntry linkedEntry2 = this.head;
        linkedEntry.prev = linkedEntry2;
        linkedEntry.next = linkedEntry2.next;
        linkToSelf(linkedEntry);
    }

    public final void addLast(LinkedEntry linkedEntry) {
        removeEntry(linkedEntry);
        linkedEntry.prev = this.head.prev;
        linkedEntry.next = this.head;
        linkToSelf(linkedEntry);
    }

    public void put(PoolableKey key, Object obj) {
        LinkedEntry linkedEntry = (LinkedEntry) this.keyToEntry.get(key);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(key);
            // Only new entries are positioned; an existing one keeps its place, so put does not
            // change eviction order.
            addLast(linkedEntry);
            this.keyToEntry.put(key, linkedEntry);
        } else {
            key.offer();
        }
        linkedEntry.add(obj);
    }

    public Object evict() {
        LinkedEntry linkedEntry = this.head.prev;
        // Trace: back entry A is empty and B before it holds x, so A is unlinked, unmapped and its
        // key offered, then B yields x.
        while (!linkedEntry.equals(this.head)) {
            Object removed = linkedEntry.removeLast();
            if (removed != null) {
                return removed;
            }
            removeEntry(linkedEntry);
            this.keyToEntry.remove(linkedEntry.key);
            ((PoolableKey) linkedEntry.key).offer();
            // Reading prev after removeEntry works because removeEntry leaves this entry's links
            // intact.
            linkedEntry = linkedEntry.prev;
        }
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        LinkedEntry linkedEntry = this.head.next;
        boolean z = false;
        while (!linkedEntry.equals(this.head)) {
            z = true;
            sb.append('{');
            sb.append(linkedEntry.key);
            sb.append(':');
            sb.append(linkedEntry.size());
            sb.append("}, ");
            linkedEntry = linkedEntry.next;
        }
        if (z) {
            // Drops the trailing comma and space, only when at least one entry was printed.
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }

    /**
     * One key's node; values act as a stack, add pushing and removeLast popping the newest.
     */
    public static class LinkedEntry {
        public final Object key;

        public LinkedEntry next;
        public LinkedEntry prev;
        /**
         * Created on the first add; size and removeLast treat null as empty.
         */
        public List<Object> values;

        public LinkedEntry() {
            this(null);
        }

        public void add(Object obj) {
            if (this.values == null) {
                this.values = new ArrayList();
            }
            this.values.add(obj);
        }

        public Object removeLast() {
            int iSize = size();
            if (iSize > 0) {
                return this.values.remove(iSize - 1);
            }
            return null;
        }

        public int size() {
            List<Object> list = this.values;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        public LinkedEntry(Object obj) {
            this.prev = this;
            this.next = this;
            this.key = obj;
        }
    }
}
