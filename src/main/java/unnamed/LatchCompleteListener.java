package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** Counts the latch down once the task completes, whatever its outcome. */
public final class LatchCompleteListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public LatchCompleteListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onComplete(Task task) {
        this.latch.countDown();
    }
}
