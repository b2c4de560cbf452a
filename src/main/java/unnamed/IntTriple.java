/*
 * Holds three int values fixed at construction; the DefaultConstructorMarker argument is not used
 * either.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntTriple {
    public final int valueA;
    public final int valueB;
    public final int valueC;

    // The first two arguments are not kept.
    public IntTriple(int reserved1, int reserved2, int valueA, int valueB, int valueC, DefaultConstructorMarker marker) {
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }
}
