package unnamed;

import android.content.Context;

/** An app resource named by its name (a drawable unless a type is given). */
public final class NamedResource {
    public final String name;
    public final String type;

    public NamedResource(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /** The resource's id, 0 when the app has none of that name. */
    public int getId(Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
