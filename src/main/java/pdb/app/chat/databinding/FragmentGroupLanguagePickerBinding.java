/*
 * Binds the fragment_group_language_picker layout, a LinearLayout root with a search
 * PBDEditTextView, an options RecyclerView and a title PBDTextView. The inflate overloads create
 * the tree and call bind. bind checks etSearch, rvOptions and tvTitle in that order, returning a
 * binding only if all three exist.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class FragmentGroupLanguagePickerBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final PBDEditTextView etSearch;

    public final RecyclerView rvOptions;

    public final PBDTextView tvTitle;

    public FragmentGroupLanguagePickerBinding(LinearLayout rootView, PBDEditTextView etSearch,
            RecyclerView rvOptions, PBDTextView tvTitle) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.rvOptions = rvOptions;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGroupLanguagePickerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; the optional addView
        // then attaches it, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_group_language_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupLanguagePickerBinding bind(@NonNull View rootView) {
        int id;
        // On the first missing child the code breaks out with id still set; for example, a layout
        // lacking rvOptions reports that id even if tvTitle is also absent.
        missingId: {
            id = R.id.etSearch;
            PBDEditTextView etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting to LinearLayout ties this binding to a layout whose root is a LinearLayout.
            return new FragmentGroupLanguagePickerBinding((LinearLayout) rootView, etSearch,
                    rvOptions, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
