/*
 * Holds one SharedInstance, created when the class loads, and returns it from getInstance.
 */
package unnamed;

public abstract class SharedInstanceHolder2 {
    public static final SharedInstance INSTANCE = new SharedInstance();

    public static SharedInstance getInstance() {
        return INSTANCE;
    }
}
