/*
 * Base for tasks tied to a Job. setJob must be called before getJob, dispose or toString;
 * otherwise getJob reports the missing job through Intrinsics.throwUninitialized. Disposing
 * removes this task from its job's nodes. Subclasses supply isPending and onCancel.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DisposableHandle;

public abstract class JobAwareTask extends AbstractTask implements DisposableHandle, ScopedActivity {
    public Job job;

    @Override
    public ScopeHandle getScope() {
        // This base type has no scope of its own.
        return null;
    }

    @Override
    public void dispose() {
        this.getJob().removeNode(this);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public abstract boolean isPending();

    public abstract void onCancel(Throwable cause);

    public final Job getJob() {
        Job job = this.job;
        if(job != null) {
            return job;
        }
        Intrinsics.throwUninitialized("job");
        return null;
    }

    public final void setJob(Job job) {
        this.job = job;
    }

    @Override
    public String toString() {
        // Gives the class name and this task's hash address, then the job's address, and so needs
        // the job to be set.
        return DebugStringsKt.getClassSimpleName(this) + '@' + DebugStringsKt.getHexAddress(this) + "[job@" + DebugStringsKt.getHexAddress(this.getJob()) + ']';
    }
}
