/*
 * Helpers behind a copy/translate popup and a hand-off of text to Google Translate. showCopyMenu
 * shows two entries and passes the chosen entry's view id, with the caller's int, to a callback.
 * openGoogleTranslate sends text to Translate's activity. If that launch throws, it logs the
 * error, copies the text to the clipboard and shows a tips dialog. Until the tips dialog has been
 * answered, it also watches the process lifecycle and shows that dialog when the app resumes after
 * being stopped. The dialog's click handler opens the Play Store page or a feedback email and sets
 * the GoogleTranslateAlerted flag, which turns that watching off for later calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.safedk.android.utils.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.lifecycle.DefaultLifecycleObserver;

import pdb.app.base.R;
import app.base.ui.popup.MenuPopup;
import pdb.app.common.UserContext;

public abstract class ContextUtils {

    /**
     * The two entries carry the ids R.id.common_copy and R.id.translate_via_google, so copyAction
     * can tell which was chosen by the id it receives.
     */
    public static final void showCopyMenu(final View view, final int i, final Function2 copyAction) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(copyAction, "copyAction");
        MenuPopup menuPopup = new MenuPopup(view.getContext());
        MenuPopup.Menu[] menuArr = new MenuPopup.Menu[2];
        int copyId = R.id.common_copy;
        String copyLabel = view.getContext().getString(pdb.app.wording.R.string.common_copy);
        Intrinsics.checkNotNullExpressionValue(copyLabel, "getString(...)");
        menuArr[0] = new MenuPopup.Menu(copyId, copyLabel, null, null, 0, null, 17f, null);
        int translateId = R.id.translate_via_google;
        String translateLabel = view.getContext().getString(pdb.app.wording.R.string.translate_via_google);
        Intrinsics.checkNotNullExpressionValue(translateLabel, "getString(...)");
        menuArr[1] = new MenuPopup.Menu(translateId, translateLabel, null, null, 0, null, 17f, null);
        // Each click is forwarded to onCopyMenuClick together with copyAction and i.
        menuPopup.showMenusArray(menuArr, null, android.view.Gravity.CENTER, it -> onCopyMenuClick(copyAction, i, it))
                .showAt(view, 0, 0, null);
    }

    /**
     * copyAction receives the id of the view delivered by the click first and the caller's int
     * second.
     */
    public static final void onCopyMenuClick(Function2 copyAction, int i, View view) {
        copyAction.invoke(view.getId(), i);
    }

    /**
     * The update and feedback buttons use the green color and skip uses the error color; the
     * listener built here hands clicks to onTranslateTipsButtonClick, which tells the buttons
     * apart only by their ids.
     */
    public static final void showTranslateTipsAlert(Context context) {
        String title = context.getString(pdb.app.wording.R.string.translate_tips_alert_title);
        String content = context.getString(pdb.app.wording.R.string.translate_tips_alert_content);
        View.OnClickListener listener = view -> onTranslateTipsButtonClick(context, view);
        CommonDialog dialog = new CommonDialog(context, title, content, false, null, null, listener);
        CommonDialog.DialogButton[] dialogButtonArr = new CommonDialog.DialogButton[3];
        int updateId = R.id.updateGoogleTranslate;
        String updateLabel = context.getString(pdb.app.wording.R.string.update_google_translate);
        Intrinsics.checkNotNullExpressionValue(updateLabel, "getString(...)");
        int greenColor = R.color.pbdgreen_04;
        dialogButtonArr[0] = new CommonDialog.DialogButton(updateId, updateLabel, ViewExtensionsKt.getColorCompat(context, greenColor), true);
        int feedbackId = R.id.translateFeedback;
        String feedbackLabel = context.getString(pdb.app.wording.R.string.send_feedback);
        Intrinsics.checkNotNullExpressionValue(feedbackLabel, "getString(...)");
        dialogButtonArr[1] = new CommonDialog.DialogButton(feedbackId, feedbackLabel, ViewExtensionsKt.getColorCompat(context, greenColor), true);
        int cancelId = R.id.common_cancel;
        String skipLabel = context.getString(pdb.app.wording.R.string.common_skip);
        Intrinsics.checkNotNullExpressionValue(skipLabel, "getString(...)");
        dialogButtonArr[2] = new CommonDialog.DialogButton(cancelId, skipLabel, ViewExtensionsKt.getColorCompat(context, R.color.sematic_error), true);
        dialog.setButtons(dialogButtonArr, false).show();
    }

    /**
     * The update id opens Translate's Play Store page and the feedback id opens a feedback email;
     * any other id, such as the skip button's, only sets the flag.
     */
    public static final void onTranslateTipsButtonClick(Context context, View view) {
        int viewId = view.getId();
        if (viewId == R.id.updateGoogleTranslate) {
            PlayStoreLauncher.openPlayStorePage(context, "com.google.android.apps.translate", "https://play.google.com/store/apps/details?id=com.google.android.apps.translate");
        } else if (viewId == R.id.translateFeedback) {
            // The email goes to the feedback address held by UserContext.
            FeedbackEmailLauncher.sendFeedbackEmailWithDefaults(context, UserContext.Companion.getFeedbackEmail(), null, null, 12, null);
        }
        // Written for every button, including skip, so openGoogleTranslate stops registering the
        // return observer once the dialog has been answered; closing the dialog without a click
        // leaves the flag false.
        MmkvStore.INSTANCE.getStore().putBoolean("GoogleTranslateAlerted", true);
    }

    /**
     * The whole launch sits in the try, so any Throwable, including a missing Translate activity,
     * goes to the fallback: log, copy content with label PDB, then show the tips dialog.
     */
    public static final void openGoogleTranslate(Context context, String content) {
        Throwable error = null;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(content, "content");
        try {
            // The flag defaults to false, so the return observer is set up on every call until a
            // tips button has been clicked.
            if (!MmkvStore.INSTANCE.getStore().getBoolean("GoogleTranslateAlerted", false)) {
                // A context that is not a LifecycleOwner gets no observer and only the launch.
                LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
                if (owner != null) {
                    // Show the tips alert once the user comes back from the translate app
                    ObjectRef observerRef = new ObjectRef();
                    // The refs let the lambda record a stop and later remove itself; observerRef
                    // is assigned before the observer is added, so the lambda can always find
                    // itself.
                    BooleanRef stoppedRef = new BooleanRef();
                    observerRef.element = (LifecycleEventObserver) (source, event) -> onLifecycleEvent(stoppedRef, context, observerRef, source, event);
                    // Removes the process-wide observer when the owner is destroyed, so it does
                    // not outlive the screen if the user never comes back.
                    owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(LifecycleOwner lifecycleOwner) {
                            removeObserver(observerRef);
                        }
                    });
                    // The observer is added to the whole process, not the activity, so leaving for
                    // Translate shows up as a process ON_STOP.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleObserver) observerRef.element);
                }
            }
            Intent intent = new Intent("android.intent.action.SEND");
            // NEW_TASK is needed when the context is not an Activity, otherwise startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", content);
            // Naming the exact class makes the launch throw when Translate is not installed, which
            // leads to the clipboard-and-dialog fallback.
            intent.setClassName("com.google.android.apps.translate",
                    "com.google.android.apps.translate.TranslateActivity");
            safedkStartActivity(context, intent);
        } catch (Throwable th) {
            error = th;
        }
        // error is non-null only when something in the try threw.
        if (error != null) {
            ApiErrors.logError(error, null);
            ClipboardHelperKt.copyToClipboard(context, content, "PDB");
            showTranslateTipsAlert(context);
        }
    }

    /**
     * ON_STOP only sets the flag. On ON_RESUME, the dialog shows and the observer detaches only if
     * a stop came first. The ON_RESUME replayed when the observer is added to a resumed process is
     * ignored, because stoppedRef is still false then.
     */
    public static final void onLifecycleEvent(BooleanRef stoppedRef, Context context, ObjectRef observerRef, LifecycleOwner owner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(owner, "<unused var>");
        Intrinsics.checkNotNullParameter(event, "event");
        if (event == Lifecycle.Event.ON_STOP) {
            stoppedRef.element = true;
        } else if (event == Lifecycle.Event.ON_RESUME && stoppedRef.element) {
            showTranslateTipsAlert(context);
            LifecycleEventObserver observer = (LifecycleEventObserver) observerRef.element;
            if (observer != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
            }
        }
    }

    /**
     * Called from the owner's onDestroy to detach the process observer, whether or not it has
     * already fired.
     */
    public static final Unit removeObserver(ObjectRef observerRef) {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) observerRef.element);
        return Unit.INSTANCE;
    }

    /**
     * Appends #inner#in_app, e.g. "abc" becomes "abc#inner#in_app".
     */
    public static final String appendInAppSuffix(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        return s + "#inner#in_app";
    }

    /**
     * Logs the call before the null check, so a null intent is logged but nothing is started.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
