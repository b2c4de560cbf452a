/*
 * Binds the mention-user grid item layout: a root linear layout that holds a cover image and a
 * username text view. inflate() inflates the layout and hands the result to bind(), which looks up
 * both required children by id and wraps them with the root in one binding object. If a required
 * child is missing, bind() throws a NullPointerException that names the missing view's resource id
 * instead of returning a partial binding.
 */
package pdb.app.repo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.repo.R;

public final class ItemMentionUserGridBinding implements ViewBinding {
    /**
     * Refers to the same view object as root, because bind() casts the root view for both fields.
     */
    public final LinearLayout container;
    public final PDBImageView ivCover;
    public final LinearLayout root;
    public final PBDTextView tvUsername;

    public ItemMentionUserGridBinding(@NonNull LinearLayout rootView, @NonNull PDBImageView ivCover, @NonNull LinearLayout container, @NonNull PBDTextView tvUsername) {
        this.root = rootView;
        this.ivCover = ivCover;
        this.container = container;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemMentionUserGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMentionUserGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so that a given parent is used only for layout
        // parameters; the view is then added by hand when attachToParent is true.
        View view = inflater.inflate(R.layout.item_mention_user_grid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemMentionUserGridBinding bind(@NonNull View rootView) {
        // i always holds the id currently being looked up, so the error below names the child that
        // was not found. For example, if ivCover is found but tvUsername is missing, the message
        // names tvUsername.
        int i = R.id.ivCover;
        PDBImageView ivCover = (PDBImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivCover != null) {
            LinearLayout container = (LinearLayout) rootView;
            i = R.id.tvUsername;
            PBDTextView tvUsername = (PBDTextView) ViewBindings.findChildViewById(rootView, i);
            if (tvUsername != null) {
                return new ItemMentionUserGridBinding((LinearLayout) rootView, ivCover, container, tvUsername);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
