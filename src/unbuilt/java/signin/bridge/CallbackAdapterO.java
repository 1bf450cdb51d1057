/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultO, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterO implements Function1 {
  private final String ownerId;

  public CallbackAdapterO(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultO(ownerId, (ApiResults.ApiResult)result);
  }
}
