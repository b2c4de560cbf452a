// Stand-in for the User Messaging Platform's form error (com.google.android.ump), which no
// registry serves: handed to a load-failure listener.
package com.google.android.ump;

public class FormError {
}
