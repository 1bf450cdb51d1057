/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultQ, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterQ implements Function1 {
  private final String ownerId;

  public CallbackAdapterQ(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultQ(ownerId, (ApiResults.ApiResult)result);
  }
}
