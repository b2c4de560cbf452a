/*
 * Exposes a single SharedInstance created when the class initializes.
 */
package unnamed;

public abstract class SharedInstanceHolder {

    public static final SharedInstance instance = new SharedInstance();

    public static SharedInstance getInstance() {
        return instance;
    }
}
