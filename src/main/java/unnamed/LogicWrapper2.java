/*
 * Holds one LogicHandler, which Intrinsics.checkNotNull checks before it is stored.
 */
package unnamed;

public final class LogicWrapper2 implements LogicHolder {
    public final LogicHandler wrapped;

    public LogicWrapper2(LogicHandler logic) {
        Intrinsics.checkNotNull(logic, "logic");
        this.wrapped = logic;
    }
}
