/*
 * Holds typed references to the views of the activity_instant_chat_waiting layout: a
 * ConstraintLayout root with a VideoView and a FrameLayout container. Callers either inflate the
 * layout through one of the inflate methods, which both end in bind, or pass an already inflated
 * root to bind directly. bind looks up each required child by id and fails fast if any is absent.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.chat.R;

public final class ActivityInstantChatWaitingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final VideoView bgVideo;

    public final FrameLayout fragmentContainerView;

    public ActivityInstantChatWaitingBinding(ConstraintLayout rootView,
            VideoView bgVideo, FrameLayout fragmentContainerView) {
        this.rootView = rootView;
        this.bgVideo = bgVideo;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstantChatWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInstantChatWaitingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters, then
        // adds the view by hand; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_instant_chat_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInstantChatWaitingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each lookup jump straight to the error path, and id keeps the
        // last id tried, so the exception names the first missing view.
        missingId: {
            id = R.id.bgVideo;
            VideoView bgVideo = ViewBindings.findChildViewById(rootView, id);
            if (bgVideo == null) {
                break missingId;
            }

            id = R.id.fragment_container_view;
            FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            return new ActivityInstantChatWaitingBinding((ConstraintLayout) rootView, bgVideo,
                    fragmentContainerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
