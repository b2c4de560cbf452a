/*
 * Runnable that acknowledges a received cloud message and counts down a latch once that
 * acknowledgement task completes. A message without an id skips the acknowledgement and uses an
 * already-completed task instead.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CountDownLatch;

public final class ReceiptAckRunnable implements Runnable {

  public final Context context;

  public final CloudMessage message;

  public final CountDownLatch latch;

  public ReceiptAckRunnable(Context context, CloudMessage message, CountDownLatch latch) {
    this.context = context;
    this.message = message;
    this.latch = latch;
  }

  @Override
  public final void run() {
    final Task handleTask;
    CloudMessage cloudMessage = this.message;

    String messageId = cloudMessage.getMessageId();
    if (TextUtils.isEmpty(messageId)) {
      // An already-completed task still reaches the listener below, so the latch is released even
      // when there is no message id.
      handleTask = Tasks.forResult(null);
    } else {
      Bundle data = new Bundle();
      data.putString("google.message_id", messageId);
      // The product id is forwarded only when the intent carries that extra, so the 0 default is
      // never used, thanks to the hasExtra check.
      Integer productId = cloudMessage.getIntent().hasExtra("google.product_id") ? cloudMessage.getIntent().getIntExtra("google.product_id", 0) : null;
      if (productId != null) {
        data.putInt("google.product_id", productId);
      }
      Context context = this.context;
      data.putBoolean("supports_message_handled", true);
      // Sends the bundle through the cloud messaging client, marked as supporting message-handled
      // acknowledgement.
      handleTask = com.google.android.gms.cloudmessaging.zzv.zzb(context).zzc(2, data);
    }

    CountDownLatch latch = this.latch;
    // Runnable::run runs the listener directly on the thread that completes the task instead of
    // posting it to another executor.
    handleTask.addOnCompleteListener(Runnable::run, new LatchCompleteListener(latch));
  }
}
