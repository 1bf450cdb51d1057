/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultS, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterS implements Function1 {
  private final String ownerId;

  public CallbackAdapterS(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultS(ownerId, (ApiResults.ApiResult)result);
  }
}
