/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultM, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterM implements Function1 {
  private final String ownerId;

  public CallbackAdapterM(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultM(ownerId, (ApiResults.ApiResult)result);
  }
}
