// Stand-in for the jsbridge library (com.smallbuer.jsbridge, which no registry serves): a
// native handler that a page calls by name through the bridge.
package com.smallbuer.jsbridge.core

import android.content.Context

abstract class BridgeHandler {
    /** [data] is what the page sent; [function] answers it (null when the page wants no answer). */
    abstract fun handle(context: Context?, data: String?, function: ResponseCallback?)
}
