/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultN, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterN implements Function1 {
  private final String ownerId;

  public CallbackAdapterN(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultN(ownerId, (ApiResults.ApiResult)result);
  }
}
