// Stand-in for the jsbridge library (com.smallbuer.jsbridge, which no registry serves): the page's
// answer to a native callHandler.
package com.smallbuer.jsbridge.core

fun interface OnBridgeCallback {
    fun onCallBack(data: String?)
}
