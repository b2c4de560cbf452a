/*
 * Callback interface that receives an InstallState together with an integer code.
 */
package unnamed;

public interface ResultListener {
    void onResult(InstallState installState, int code);
}
