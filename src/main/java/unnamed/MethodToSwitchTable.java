package unnamed;

/**
 * The messages' switch map over unnamed.MethodToInvoke (javac's synthetic one, which also tags
 * their builders' access constructors): each method's case number in their dynamicMethod.
 */
public final class MethodToSwitchTable {
    static final int[] SWITCH_MAP = new int[MethodToInvoke.values().length];

    static {
        SWITCH_MAP[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        SWITCH_MAP[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        SWITCH_MAP[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        SWITCH_MAP[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        SWITCH_MAP[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        SWITCH_MAP[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    }
}
