/*
 * Builds a ContextComponent around the application context, or around the given context when that
 * is null.
 */
package unnamed;

import android.content.Context;

public abstract class ContextComponents {

	public static ContextComponent create(Context context) {
		Context appContext = context.getApplicationContext();

		return new ContextComponentImpl(new AppContextHolder((appContext != null) ? appContext : context));
	 }
}
