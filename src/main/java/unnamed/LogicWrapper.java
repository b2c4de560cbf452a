/*
 * Holds a non-null Logic as a LogicHolder; a null argument fails the parameter check.
 */
package unnamed;

public final class LogicWrapper implements LogicHolder {
    public final Logic logic;

    public LogicWrapper(Logic logic) {
        NullChecks.checkParameter(logic, "logic");
        this.logic = logic;
    }
}
