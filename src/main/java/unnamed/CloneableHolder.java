/*
 * Holds one mutable HolderValue, which starts from a factory default, and gives shallow cloning
 * and equality based only on that value.
 */
package unnamed;

public abstract class CloneableHolder implements Cloneable {
    public HolderValue value = ValueFactory.createDefault();

    @Override
    public final CloneableHolder clone() {
        try {
            // Shallow copy, so the clone shares the same value reference as the original.
            return (CloneableHolder) super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Wrapped as unchecked so that clone can be declared without the checked exception,
            // since the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }

    public final HolderValue getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CloneableHolder) {
            return Intrinsics.areEqual(this.value, ((CloneableHolder) obj).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        HolderValue current = this.value;
        // A null value hashes to 0, which matches equals treating two null values as equal.
        return current != null ? current.hashCode() : 0;
    }
}
