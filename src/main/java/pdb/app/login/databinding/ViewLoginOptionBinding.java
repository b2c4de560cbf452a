/*
 * Binds a small option row, an icon and a name label, to a root view that already exists. Unlike
 * the other bindings it has no inflate method, so the caller creates or supplies the view and then
 * calls bind.
 */
package pdb.app.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.login.R;

public final class ViewLoginOptionBinding implements ViewBinding {
    /**
     * The root is kept as a plain View, so bind accepts a root of any type and makes no cast.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView optionIcon;
    @NonNull
    public final PBDTextView optionName;
    public ViewLoginOptionBinding(@NonNull View rootView, @NonNull ImageView optionIcon,
                                  @NonNull PBDTextView optionName) {
        this.rootView = rootView;
        this.optionIcon = optionIcon;
        this.optionName = optionName;
    }
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
    @NonNull
    public static ViewLoginOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These ids are snake_case, unlike the field names. If the icon or the label is
            // missing, bind throws with the name of the first id checked that was not found.
            id = R.id.iv_login_option_icon;
            ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
            if (optionIcon == null) {
                break missingId;
            }

            id = R.id.tv_login_option_name;
            PBDTextView optionName = ViewBindings.findChildViewById(rootView, id);
            if (optionName == null) {
                break missingId;
            }

            return new ViewLoginOptionBinding(rootView, optionIcon, optionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
