/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultW, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterW implements Function1 {
  private final String ownerId;

  public CallbackAdapterW(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultW(ownerId, (ApiResults.ApiResult)result);
  }
}
