/*
 * Watches an EditText for "@" mentions. Inserting a lone "@" asks for the mention list to be
 * shown, and deleting text that held an "@" asks for it to be hidden. While the list is visible,
 * the text between the last "@" before the cursor and the cursor is passed to onMentionQuery.
 * previousText keeps the text from the last change, so deletions can be inspected and repeated
 * callbacks with the same text ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class MentionWatcher implements TextWatcher {
    public final Function1<Boolean, Unit> changelistVisibleAction;
    public final EditText editText;
    /**
     * When false, onTextChanged only records the new text, so detection resumes against up-to-date
     * text after setActive(true).
     */
    public boolean enabled;
    public final Function0<Boolean> listIsVisibleCallback;
    public final String logTag;
    public final Function1<String, Unit> onMentionQuery;
    /**
     * Text as of the end of the previous onTextChanged; it starts empty.
     */
    public String previousText;

    public MentionWatcher(EditText editText, Function1<Boolean, Unit> changelistVisibleAction, Function0<Boolean> listIsVisibleCallback, Function1<String, Unit> onMentionQuery) {
        Intrinsics.i(editText, "editText");
        Intrinsics.i(changelistVisibleAction, "changelistVisibleAction");
        Intrinsics.i(listIsVisibleCallback, "listIsVisibleCallback");
        Intrinsics.i(onMentionQuery, "onMentionQuery");
        this.editText = editText;
        this.changelistVisibleAction = changelistVisibleAction;
        this.listIsVisibleCallback = listIsVisibleCallback;
        this.onMentionQuery = onMentionQuery;
        this.enabled = true;
        this.logTag = "Mention";
        this.previousText = "";
    }

    public static final String describeAtIndex$lambda$2(IntRef intRef, int i) {
        return "query mention atIndex " + intRef.element + " cursorIndex " + i;
    }

    public static final String describeKeyword$lambda$3(String str) {
        return "query mention " + ("keyword " + str);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.i(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.i(charSequence, "s");
    }

    public final void setActive(boolean z) {
        this.enabled = z;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.i(charSequence, "s");
        String charSequence2 = charSequence.toString();
        if (Intrinsics.d(this.previousText, charSequence2)) {
            return;
        }
        if (this.enabled) {
            // before == 0 means a pure insertion of count characters at start. Only an insertion
            // that is exactly "@" opens the list, so pasting "a@" does not.
            if (before == 0) {
                String substring = charSequence2.substring(start, count + start);
                Intrinsics.h(substring, "substring(...)");
                if (Intrinsics.d(substring, "@")) {
                    this.changelistVisibleAction.invoke(Boolean.TRUE);
                }
            } else {
                int deletedEnd = before + start;
                // Guards the substring taken from the old text: for example, start 3 and before 2
                // take previousText[3,5), which needs the old text to be at least 5 characters
                // long.
                if (start < deletedEnd && deletedEnd <= this.previousText.length()) {
                    String substring2 = this.previousText.substring(start, deletedEnd);
                    Intrinsics.h(substring2, "substring(...)");
                    if (StringsKt.contains(substring2, "@", false)) {
                        this.changelistVisibleAction.invoke(Boolean.FALSE);
                    }
                }
            }
            // A query runs on every change while the list is visible, whether this change or an
            // earlier one opened it.
            if (this.listIsVisibleCallback.invoke().booleanValue()) {
                int selectionStart = this.editText.getSelectionStart();
                IntRef intRef = new IntRef();
                // Searches backwards from the cursor, so only an "@" before the cursor
                // counts.
                int atIndex = StringsKt.lastIndexOf(charSequence2, "@", selectionStart - 1, false);
                intRef.element = atIndex;
                if (atIndex >= 0) {
                    // The keyword starts one past the "@": for "hi @bo" with the cursor at 6,
                    // atIndex is 3 and the keyword is "bo".
                    intRef.element = atIndex + 1;
                    Logger logger = Logger.INSTANCE;
                    logger.verboseLazy(this.logTag, () -> describeAtIndex$lambda$2(intRef, selectionStart));
                    int keywordStart = intRef.element;
                    // When the cursor sits right after the "@", keywordStart equals selectionStart
                    // and the query is the empty string.
                    if (keywordStart != -1 && keywordStart <= selectionStart) {
                        String keyword = charSequence2.subSequence(keywordStart, selectionStart).toString();
                        // A trailing space ends the mention, so the list is hidden instead of
                        // queried.
                        if (StringsKt.endsWith(keyword, " ", false)) {
                            this.changelistVisibleAction.invoke(Boolean.FALSE);
                        } else {
                            logger.verboseLazy(this.logTag, () -> describeKeyword$lambda$3(keyword));
                            this.onMentionQuery.invoke(keyword);
                        }
                    }
                }
            }
        }
        // Recorded after all checks, so the next deletion is compared against this text.
        this.previousText = charSequence2;
    }
}
