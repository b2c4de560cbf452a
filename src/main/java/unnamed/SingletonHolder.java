/*
 * Holds one SingleTonInstance created at class initialisation; getInstance returns that same
 * object.
 */
package unnamed;

public abstract class SingletonHolder {
    public static final SingleTonInstance instance;

    public static SingleTonInstance getInstance() {
        return SingletonHolder.instance;
    }

    static {
        instance = new SingleTonInstance();
    }
}
