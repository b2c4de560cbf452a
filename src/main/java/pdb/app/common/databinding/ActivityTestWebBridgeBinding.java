/*
 * Binds the views of a web bridge test screen: a bridge web view, four buttons, a radio group with
 * two radio buttons, and the root linear layout, exposed both as rootView and as container. Both
 * inflate overloads inflate the same layout and pass the root to bind. bind finds the eight child
 * views by id in declaration order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id it failed to find, so callers never see a partly filled
 * binding.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smallbuer.jsbridge.core.BridgeWebView;

import pdb.app.common.R;

public final class ActivityTestWebBridgeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BridgeWebView bridgeWebview;

  @NonNull
  public final Button btnNativeToJsBridgeWebView;

  @NonNull
  public final Button btnNativeToJsUc;

  @NonNull
  public final Button btnNativeToJsX5;

  @NonNull
  public final Button btnTestShouldIntercept;

  @NonNull
  public final RadioGroup group1;

  @NonNull
  public final RadioButton radioUcWebView;

  @NonNull
  public final RadioButton radioX5WebView;

  /**
   * Holds the same instance as rootView. It is obtained by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Assigns each argument to its field as given. Nothing here checks for null, which is why bind
   * validates every lookup before calling.
   */
  public ActivityTestWebBridgeBinding(@NonNull LinearLayout rootView,
      @NonNull BridgeWebView bridgeWebview, @NonNull Button btnNativeToJsBridgeWebView,
      @NonNull Button btnNativeToJsUc, @NonNull Button btnNativeToJsX5,
      @NonNull Button btnTestShouldIntercept, @NonNull RadioGroup group1,
      @NonNull RadioButton radioUcWebView, @NonNull RadioButton radioX5WebView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.bridgeWebview = bridgeWebview;
    this.btnNativeToJsBridgeWebView = btnNativeToJsBridgeWebView;
    this.btnNativeToJsUc = btnNativeToJsUc;
    this.btnNativeToJsX5 = btnNativeToJsX5;
    this.btnTestShouldIntercept = btnTestShouldIntercept;
    this.group1 = group1;
    this.radioUcWebView = radioUcWebView;
    this.radioX5WebView = radioX5WebView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestWebBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestWebBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent only as the source of layout params, with attachToRoot false. The add below
    // is then the single attach, and it calls addView on parent, which must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_web_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestWebBridgeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The eight lookups run bridgeWebview, the three native-to-JS buttons, btnTestShouldIntercept,
    // group1, radioUcWebView, then radioX5WebView. If both radio buttons are absent, the message
    // names radioUcWebView, and radioX5WebView is never looked up.
    missingId: {
      id = R.id.bridgeWebview;
      BridgeWebView bridgeWebview = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWebview == null) {
        break missingId;
      }

      id = R.id.btnNativeToJsBridgeWebView;
      Button btnNativeToJsBridgeWebView = ViewBindings.findChildViewById(rootView, id);
      if (btnNativeToJsBridgeWebView == null) {
        break missingId;
      }

      id = R.id.btnNativeToJsUc;
      Button btnNativeToJsUc = ViewBindings.findChildViewById(rootView, id);
      if (btnNativeToJsUc == null) {
        break missingId;
      }

      id = R.id.btnNativeToJsX5;
      Button btnNativeToJsX5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNativeToJsX5 == null) {
        break missingId;
      }

      id = R.id.btnTestShouldIntercept;
      Button btnTestShouldIntercept = ViewBindings.findChildViewById(rootView, id);
      if (btnTestShouldIntercept == null) {
        break missingId;
      }

      id = R.id.group1;
      RadioGroup group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.radioUcWebView;
      RadioButton radioUcWebView = ViewBindings.findChildViewById(rootView, id);
      if (radioUcWebView == null) {
        break missingId;
      }

      id = R.id.radioX5WebView;
      RadioButton radioX5WebView = ViewBindings.findChildViewById(rootView, id);
      if (radioX5WebView == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded. If the root is not a LinearLayout, this cast
      // throws ClassCastException before the constructor runs.
      LinearLayout container = (LinearLayout) rootView;

      return new ActivityTestWebBridgeBinding((LinearLayout) rootView, bridgeWebview,
          btnNativeToJsBridgeWebView, btnNativeToJsUc, btnNativeToJsX5, btnTestShouldIntercept,
          group1, radioUcWebView, radioX5WebView, container);
    }
    // getResourceName converts the stored numeric id into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
