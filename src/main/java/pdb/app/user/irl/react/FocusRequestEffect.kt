/*
 * Requests focus on the given FocusRequester 50 ms after the calling composable enters
 * composition, once per entry.
 */
package pdb.app.user.irl.react

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * 在输入框拿到焦点后自动弹出键盘
 */
/* 通过协程延迟执行*/
@Composable
fun DoFocusRequest(focusRequester: FocusRequester) {
    LaunchedEffect(Unit) {
        delay(50)
        focusRequester.requestFocus()
    }
}
