// Stand-in for the jsbridge library (com.smallbuer.jsbridge, which no registry serves): page load
// events of a BridgeWebView.
package com.smallbuer.jsbridge.core

interface OnWebLoadListener {
    fun onProgressChanged(progress: Int)

    fun onSuccess()

    fun onLoadStart()

    fun onLoadError()

    fun onUrlOverride(url: String)

    fun onTitleReceived(title: String)

    fun onPageFinished(url: String)
}
