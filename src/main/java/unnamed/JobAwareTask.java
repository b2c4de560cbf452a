package unnamed;

public abstract class JobAwareTask extends AbstractTask implements Disposable2, ScopedActivity {
    public Job job;

    @Override
    public Handle2 getHandle() {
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
        return Strings.simpleName(this) + '@' + Strings.identityHash(this) + "[job@" + Strings.identityHash(this.getJob()) + ']';
    }
}
