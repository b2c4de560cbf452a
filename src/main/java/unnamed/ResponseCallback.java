/*
 * Callback that receives an ApiResponse.
 */
package unnamed;

public interface ResponseCallback {
  void onResponse(ApiResponse response);
}
