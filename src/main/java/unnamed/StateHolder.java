/*
 * Component interface for a readable and settable int state, plus a listener slot.
 */
package unnamed;

public interface StateHolder extends StateComponent {
    int getState();

    void setListener(StateListener listener);

    void setState(int i);
}
