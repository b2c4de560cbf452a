/* Stand-in: the support library's name for AndroidX's ContextCompat, whose static calls it inherits. */
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
