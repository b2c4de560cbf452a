// Stand-in for the jsbridge library (com.smallbuer.jsbridge, which no registry serves): the
// answer channel of one bridge call.
package com.smallbuer.jsbridge.core

fun interface ResponseCallback {
    /** A string is sent as it is, anything else as JSON. */
    fun send(data: Any?)
}
