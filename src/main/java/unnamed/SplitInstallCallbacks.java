/*
 * Declares the receiving end of split-install service callbacks. The session-scoped calls take a
 * session id and a status Bundle; the rest take only a Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * The calls of Play's split-install service callback (ISplitInstallServiceCallback) that
 * SplitInstallServiceCallbackStub hands each transaction to.
 */
public interface SplitInstallCallbacks {
    void onInstallStateChanged(int sessionId, Bundle bundle);

    void onInstallProgress(int sessionId, Bundle bundle);

    void onInstallStart(int sessionId, Bundle bundle);

    void onModuleProgress(int sessionId, Bundle bundle);

    void onModuleDownloadBundle(Bundle bundle);

    /**
     * This is the only call that gets a List, and the raw type fixes no element type.
     */
    void onBundlesReceived(List bundles);

    void onStateReceived(Bundle bundle);

    void onCancelled(Bundle bundle);

    void onDeferredInstall(Bundle bundle);

    void onDeferredUninstall(Bundle bundle);

    void onCompleteInstall(Bundle bundle);

    void onGetSession(Bundle bundle);
}
