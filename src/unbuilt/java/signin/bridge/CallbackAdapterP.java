/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultP, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterP implements Function1 {
  private final String ownerId;

  public CallbackAdapterP(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultP(ownerId, (ApiResults.ApiResult)result);
  }
}
