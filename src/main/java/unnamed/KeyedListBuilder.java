/*
 * Extends ListBuilder's item list. create validates the context and options before constructing.
 * getItems appends one extra KeyedItem to the inherited items when the task has extras and
 * FeatureFlags.enabled is set.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class KeyedListBuilder extends ListBuilder {
    public KeyedListBuilder(Context context, BuilderOptions options) {
        super(context, options);
    }

    public static KeyedListBuilder create(Context context, BuilderOptions options) {
        ListBuilder.validate(context, options);
        return new KeyedListBuilder(context, options);
    }

    @Override
    public final List getItems(TaskContext taskContext, Context context, TaskConfig taskConfig, TaskListener listener) {
        if (taskContext.getExtras() == null || !FeatureFlags.enabled) {
            return super.getItems(taskContext, context, taskConfig, null);
        }
        int index = taskContext.getIndex();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(super.getItems(taskContext, context, taskConfig, null));
        arrayList.add(new KeyedItem(taskContext, "I548ixRBwSg+qVTan0l7SrCz1ZaKKX3ZWtyXgu8y1OX29GkbAkB2rT1/ilUIPvFa", "lJ7kzsnnwzWch0Zt9duIk9QjvlIbpzkFDyarwE3sjFc=", taskConfig, index, 24));
        return arrayList;
    }
}
