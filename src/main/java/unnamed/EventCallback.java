/*
 * Callback interface that receives each CallbackEvent through its single accept method.
 */
package unnamed;

public interface EventCallback {
    void accept(CallbackEvent event);
}
