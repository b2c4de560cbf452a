// Stand-in for Firebase In-App Messaging's message model (com.google.firebase.inappmessaging.model),
// which no registry serves: a shown campaign message, its custom data, and its actions and buttons.
package com.google.firebase.inappmessaging.model

open class InAppMessage(val data: Map<String, String>?)

class Text(val text: String?)

class Button(val text: Text?)

class Action(val actionUrl: String?, val button: Button?)
