package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ads SDK's signal tasks for a request. The base builder contributes no task of its
 * own: getItems gives a new, empty list that subclasses (KeyedListBuilder) add theirs to.
 */
public class ListBuilder {
    public final Context context;
    public final BuilderOptions options;

    public ListBuilder(Context context, BuilderOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Fails with IllegalArgumentException when the context or the options are missing. */
    public static void validate(Context context, BuilderOptions options) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (options == null) {
            throw new IllegalArgumentException("options are null");
        }
    }

    public List getItems(TaskContext taskContext, Context context, TaskConfig taskConfig, TaskListener listener) {
        return new ArrayList();
    }
}
