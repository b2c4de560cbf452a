/* Stand-in: the support library's name for AndroidX's ViewCompat, whose static calls it inherits. */
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
}
