package unnamed;

import java.util.List;

/** A chart: a title over a list of items. */
public abstract class ChartBase {
    public abstract List getItemsView();

    public abstract String getTitle();
}
