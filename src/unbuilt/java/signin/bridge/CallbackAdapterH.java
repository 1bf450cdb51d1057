/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultH, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterH implements Function1 {
  private final String ownerId;

  public CallbackAdapterH(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultH(ownerId, (ApiResults.ApiResult)result);
  }
}
