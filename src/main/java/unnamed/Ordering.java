package unnamed;

import java.util.Collections;
import java.util.Comparator;

/**
 * An ordering of values, under the names TrackCandidate calls (the shape of Guava's Ordering):
 * natural order (zzc), the reverse of an ordering (zza), or one given by a comparator (from).
 */
public final class Ordering implements Comparator<Object> {
    private final Comparator<Object> comparator;

    private Ordering(Comparator<Object> comparator) {
        this.comparator = comparator;
    }

    public static Ordering from(Comparator<Object> comparator) {
        return new Ordering(comparator);
    }

    public static Ordering zzc() {
        return new Ordering((left, right) -> ((Comparable<Object>) left).compareTo(right));
    }

    public Ordering zza() {
        return new Ordering(Collections.reverseOrder(comparator));
    }

    @Override
    public int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }
}
