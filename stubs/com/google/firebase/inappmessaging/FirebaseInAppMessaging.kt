// Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging), which no registry
// serves: no campaign is ever fetched, so no message is shown and the listeners are never called.
package com.google.firebase.inappmessaging

import com.google.firebase.Firebase
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

fun interface FirebaseInAppMessagingImpressionListener {
    fun impressionDetected(inAppMessage: InAppMessage)
}

fun interface FirebaseInAppMessagingClickListener {
    fun messageClicked(inAppMessage: InAppMessage, action: Action)
}

class FirebaseInAppMessaging private constructor() {
    private val impressionListeners = mutableListOf<FirebaseInAppMessagingImpressionListener>()
    private val clickListeners = mutableListOf<FirebaseInAppMessagingClickListener>()

    fun addImpressionListener(listener: FirebaseInAppMessagingImpressionListener) {
        impressionListeners += listener
    }

    fun addClickListener(listener: FirebaseInAppMessagingClickListener) {
        clickListeners += listener
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}

val Firebase.inAppMessaging: FirebaseInAppMessaging
    get() = FirebaseInAppMessaging.getInstance()
