/*
 * Consumer that stores each String it receives under the sessionToken key of the Bundle given at
 * construction, replacing any earlier value.
 */
package unnamed;

import android.os.Bundle;

import java.util.function.Consumer;

public final class SessionTokenConsumer implements Consumer {
  public final Bundle bundle;
  
  public SessionTokenConsumer(Bundle bundle) {
    this.bundle = bundle;
  }
  
  @Override
  public final void accept(Object paramObject) {
    // Input that is not a String throws ClassCastException.
    paramObject = (String)paramObject;
    Bundle bundle = this.bundle;
    bundle.putString("sessionToken", (String)paramObject);
  }
}
