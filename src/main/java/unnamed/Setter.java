package unnamed;

/**
 * Sets a parsed field on the object being built (kotlinx-datetime's AssignableField): a field
 * already set to another value keeps it, and that value is handed back.
 */
public interface Setter {
    /** Sets value on builder unless the field holds another value; returns that value, else null. */
    Object trySetWithoutReassigning(Object builder, Object value);
}
