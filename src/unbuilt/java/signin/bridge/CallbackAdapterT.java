/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultT, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterT implements Function1 {
  private final String ownerId;

  public CallbackAdapterT(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultT(ownerId, (ApiResults.ApiResult)result);
  }
}
