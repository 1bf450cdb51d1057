/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultU, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterU implements Function1 {
  private final String ownerId;

  public CallbackAdapterU(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultU(ownerId, (ApiResults.ApiResult)result);
  }
}
