/*
 * Callable that ignores its source and always returns a result wrapping a new empty JSONObject.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class EmptyJsonCallable implements Callable {
   public EmptyJsonCallable(JsonSource source) {
   }

   @Override
   public final Object call() {
      return new JsonResult(new JSONObject());
   }
}
