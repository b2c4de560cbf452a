/*
 * ResultCallback whose constructor keeps neither argument and whose onResult only casts the result
 * to ResultValue.
 */
package unnamed;

public final class ResultListener2 implements ResultCallback {

  public ResultListener2(ResultHolder2 paramResultHolder2, boolean paramBoolean)
  {
  }

  @Override
  public final void onResult(Object result)
  {
    ResultValue localResultValue = (ResultValue)result;
  }
}
