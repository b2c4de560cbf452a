/*
 * Binds the fragment_chat layout, whose ConstraintLayout root holds the top bar, two ComposeView
 * hosts for input and message list, the ChatInputPanelV2 panel, two LinearLayout containers, a
 * StateLayout and an UnreadScrollView. The inflate overloads create the tree and pass it to bind,
 * which resolves all eight children by id. The binding is built only when every one is found, so a
 * binding returned by bind has no null field.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.chat.R;
import pdb.app.chat.widgets.ChatInputPanelV2;
import pdb.app.chat.widgets.UnreadScrollView;

public final class FragmentChatBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it typed as ConstraintLayout rather than as a
     * plain View.
     */
    public final ConstraintLayout rootView;

    public final AppTopBar appTopBar;

    /**
     * chatInputCompose and msgList are ComposeView hosts, so their content is supplied through
     * ComposeView and not defined by this layout.
     */
    public final ComposeView chatInputCompose;

    public final ChatInputPanelV2 chatInputPanel;

    public final LinearLayout chatListContainer;

    public final LinearLayout inputContainer;

    public final ComposeView msgList;

    public final StateLayout stateLayout;

    public final UnreadScrollView unreadScrollView;

    public FragmentChatBinding(ConstraintLayout rootView, AppTopBar appTopBar,
            ComposeView chatInputCompose, ChatInputPanelV2 chatInputPanel,
            LinearLayout chatListContainer, LinearLayout inputContainer, ComposeView msgList,
            StateLayout stateLayout, UnreadScrollView unreadScrollView) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.chatInputCompose = chatInputCompose;
        this.chatInputPanel = chatInputPanel;
        this.chatListContainer = chatListContainer;
        this.inputContainer = inputContainer;
        this.msgList = msgList;
        this.stateLayout = stateLayout;
        this.unreadScrollView = unreadScrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so bind always receives the layout's own root;
        // attaching is done afterwards with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups run in field order; each failure breaks out with id holding the missing
        // view's id, and the block returns only after all of them succeed.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }

            id = R.id.chatInputCompose;
            ComposeView chatInputCompose = ViewBindings.findChildViewById(rootView, id);
            if (chatInputCompose == null) {
                break missingId;
            }

            id = R.id.chatInputPanel;
            ChatInputPanelV2 chatInputPanel = ViewBindings.findChildViewById(rootView, id);
            if (chatInputPanel == null) {
                break missingId;
            }

            id = R.id.chatListContainer;
            LinearLayout chatListContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatListContainer == null) {
                break missingId;
            }

            id = R.id.inputContainer;
            LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.msgList;
            ComposeView msgList = ViewBindings.findChildViewById(rootView, id);
            if (msgList == null) {
                break missingId;
            }

            id = R.id.stateLayout;
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.unreadScrollView;
            UnreadScrollView unreadScrollView = ViewBindings.findChildViewById(rootView, id);
            if (unreadScrollView == null) {
                break missingId;
            }

            // The root cast requires fragment_chat to keep a ConstraintLayout root; changing the
            // layout's root type makes this line throw a ClassCastException.
            return new FragmentChatBinding((ConstraintLayout) rootView, appTopBar, chatInputCompose,
                    chatInputPanel, chatListContainer, inputContainer, msgList, stateLayout,
                    unreadScrollView);
        }
        // Reached only through a break, so id is always the lookup that returned null; the message
        // carries its resource name, for example the name for R.id.msgList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
