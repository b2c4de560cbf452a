/*
 * Opens the user's mail app with a feedback message addressed to the support mailbox.
 * sendFeedbackEmail builds the intent through buildEmailIntent, which uses a body from
 * buildFeedbackContent when no content is given, and starts a chooser. If that throws, it falls
 * back to an email-typed share chooser. The $default and WithDefaults methods fill in the
 * parameters whose bits are set in a mask. buildEmailBody formats a separate plain-text body with
 * user, version and device lines.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.app.ShareCompat;

import com.safedk.android.utils.Logger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import pdb.app.wording.R;

public abstract class FeedbackEmailLauncher {

    /**
     * Formats the feedback string resource with three arguments: the user id, the version name
     * followed by the version code in parentheses, and "android(" + board + " - " + model + ")".
     */
    public static final String buildFeedbackContent(String userId, Context context) {
        int feedbackContentId = R.string.setting_feedback_content;
        Object[] objArr = new Object[3];
        objArr[0] = userId;
        StringBuilder append = new StringBuilder().append("2.68.1");
        append.append("(");
        append.append(1636);
        append.append(")");
        Unit unit = Unit.INSTANCE;
        objArr[1] = append.toString();
        Intrinsics.checkNotNullExpressionValue(objArr[1], "toString(...)");
        objArr[2] = "android(" + Build.BOARD + " - " + Build.MODEL + ")";
        Intrinsics.checkNotNullExpressionValue(objArr[2], "toString(...)");
        String string = context.getString(feedbackContentId, objArr);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public static final void sendFeedbackEmail(Context context, String userId, String subject, String content) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Throwable failure = null;
        try {
            Intent intent;
            // From API 30 the intent uses the send action with a mailto selector, so the chooser
            // lists apps that handle mailto while the extras carry the message.
            if (Build.VERSION.SDK_INT >= 30) {
                intent = buildEmailIntent(subject, content, userId, context, "android.intent.action.SEND");
                intent.setSelector(new Intent("android.intent.action.SENDTO").setData(Uri.parse("mailto:support@mail.example")));
            } else {
                // Older versions use the sendto action and put subject and body as query
                // parameters on the mailto URI. Both are read back from the extras
                // buildEmailIntent just set, and a missing extra becomes an empty string.
                intent = buildEmailIntent(subject, content, userId, context, "android.intent.action.SENDTO");
                Uri.Builder builder = Uri.parse("mailto:support@mail.example").buildUpon();
                BaseBundle extras = intent.getExtras();
                String body = "";
                String subjectExtra;
                if (extras == null || (subjectExtra = extras.getString("android.intent.extra.SUBJECT")) == null) {
                    subjectExtra = "";
                }
                Uri.Builder withSubject = builder.appendQueryParameter("subject", subjectExtra);
                BaseBundle textExtras = intent.getExtras();
                if (textExtras != null) {
                    String text = textExtras.getString("android.intent.extra.TEXT");
                    if (text != null) {
                        body = text;
                    }
                }
                intent.setData(withSubject.appendQueryParameter("body", body).build());
            }
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            intent.addFlags(268435456);
            startActivityWithLogging(context, Intent.createChooser(intent, subject));
        } catch (Throwable e) {
            failure = e;
        }
        // Any Throwable from the first attempt triggers the fallback, and the first error itself
        // is dropped.
        if (failure != null) {
            Throwable e = null;
            try {
                // With no Activity in the wrapper chain, the plain chooser is started from the
                // context itself. Otherwise ShareCompat builds an email-typed chooser from the
                // activity.
                Activity activity = findActivity(context);
                if (activity == null) {
                    startEmailChooser(context, subject, content, userId);
                    return;
                }
                new ShareCompat.IntentBuilder(activity).setType("message/rfc822")
                        .setEmailTo(new String[]{"support@mail.example"}).setChooserTitle(subject).setSubject(subject)
                        .setText(content == null ? buildFeedbackContent(userId, context) : content).startChooser();
            } catch (Throwable thr) {
                e = thr;
            }
            // Errors from the fallback are handed to ErrorHandling.report instead of being thrown.
            if (e != null) {
                ErrorHandling.report(e);
            }
        }
    }

    /**
     * Bit 4 replaces subject with the feedback subject resource, and bit 8 sets content to null so
     * the generated text is used. Other parameters pass through unchanged.
     */
    public static void sendFeedbackEmailWithDefaults(Context context, String userId, String subject, String content, int i, Object obj) {
        if ((i & 4) != 0) {
            subject = context.getString(R.string.setting_feedback_subject);
        }
        if ((i & 8) != 0) {
            content = null;
        }
        sendFeedbackEmail(context, userId, subject, content);
    }

    /** The feedback email with the default subject and the generated template. */
    public static void sendFeedbackEmail(Context context, String userId) {
        // 12 sets bits 4 and 8, so the null subject and content are both replaced by their
        // defaults.
        sendFeedbackEmailWithDefaults(context, userId, null, null, 12, null);
    }

    /** The activity the context is or wraps, or null. */
    private static Activity findActivity(Context context) {
        // Activity extends ContextWrapper, so it is tested inside the loop; the walk ends at the
        // first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void startActivityWithLogging(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static final void startEmailChooser(Context context, String subject, String content, String userId) {
        // Mask 16 selects the default send action; a null content is still replaced by the
        // generated text inside buildEmailIntent.
        Intent intent = buildEmailIntent$default(subject, content, userId, context, null, 16, null);
        intent.setType("message/rfc822");
        startActivityWithLogging(context, Intent.createChooser(intent, subject));
    }

    public static Intent buildEmailIntent$default(String subject, String content, String userId, Context context, String action, int i, Object obj) {
        if ((i & 16) != 0) {
            action = "android.intent.action.SEND";
        }
        return buildEmailIntent(subject, content, userId, context, action);
    }

    /**
     * The recipient goes into both the To and CC extras. A null content is replaced by
     * buildFeedbackContent, so the text extra is always put.
     */
    public static final Intent buildEmailIntent(String subject, String content, String userId, Context context, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
        intent.putExtra("android.intent.extra.CC", new String[]{"support@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        if (content == null) {
            content = buildFeedbackContent(userId, context);
        }
        intent.putExtra("android.intent.extra.TEXT", content);
        return intent;
    }

    public static final String buildEmailBody(String prefixContent, String userId, String versionInfo, String osInfo) {
        Intrinsics.checkNotNullParameter(prefixContent, "prefixContent");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(versionInfo, "versionInfo");
        Intrinsics.checkNotNullParameter(osInfo, "osInfo");
        // Example: prefix "Hi", user "42", version "V" and os "O" give a mailto header line, "Hi",
        // seven newlines, a dashed separator, two newlines, "User ID: 42 ", then "App Version: V"
        // and "Device & OS: O" on the following lines.
        String header = ("mailto: support@mail.example\n" + prefixContent + "\n\n\n\n\n\n\n----------\n\n") + "User ID: " + userId + " \n";
        String body = "" + ((header + "App Version: " + versionInfo + "\n") + "Device & OS: " + osInfo);
        Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
        return body;
    }

    /**
     * Bits 1, 4 and 8 default the prefix, version and device strings; version and device are built
     * as in buildFeedbackContent. userId has no default.
     */
    public static String buildEmailBody$default(String prefixContent, String userId, String versionInfo, String osInfo, int i, Object obj) {
        if ((i & 1) != 0) {
            prefixContent = "Your Feedback:";
        }
        if ((i & 4) != 0) {
            StringBuilder append = new StringBuilder().append("2.68.1");
            append.append("(");
            append.append(1636);
            append.append(")");
            versionInfo = append.toString();
            Intrinsics.checkNotNullExpressionValue(versionInfo, "toString(...)");
        }
        if ((i & 8) != 0) {
            osInfo = "android(" + Build.BOARD + " - " + Build.MODEL + ")";
            Intrinsics.checkNotNullExpressionValue(osInfo, "toString(...)");
        }
        return buildEmailBody(prefixContent, userId, versionInfo, osInfo);
    }
}
