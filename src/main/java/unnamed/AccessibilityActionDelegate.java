/*
 * Adds one extra accessibility action, labelled from a string resource, to the node info of the
 * view this delegate is attached to. The action is built once in the constructor, and the same
 * object is added on every node-info pass.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public abstract class AccessibilityActionDelegate extends AccessibilityDelegateCompat {
    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

    public AccessibilityActionDelegate(Context context, int labelId) {
        this.action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, context.getString(labelId));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // This runs after the superclass call, so the default node info is filled in before the
        // action is appended.
        info.addAction(this.action);
    }
}
