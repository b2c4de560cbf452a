package unnamed;

/** One node of a {@link NamedValueList}: its value and the next node. */
public final class ValueNode {
    public Object value;
    public ValueNode next;
}
