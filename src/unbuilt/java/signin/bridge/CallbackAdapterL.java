/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultL, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterL implements Function1 {
  private final String ownerId;

  public CallbackAdapterL(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultL(ownerId, (ApiResults.ApiResult)result);
  }
}
