/*
 * Binds the chat_message_header layout, a FrameLayout root holding one PBDTextView header. The
 * inflate overloads funnel into bind, which requires the tvHeader child and throws a
 * NullPointerException naming its resource when it is absent.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ChatMessageHeaderBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final PBDTextView tvHeader;

    public ChatMessageHeaderBinding(FrameLayout rootView, PBDTextView tvHeader) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMessageHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and calling addView afterwards means the parent only lends layout
        // parameters during inflation; a null parent with attachToParent true would fail at
        // addView.
        View root = inflater.inflate(R.layout.chat_message_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvHeader;
            PBDTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ChatMessageHeaderBinding((FrameLayout) rootView, tvHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
