/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultG, passing the stored owner id
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterG implements Function1 {
  private final String ownerId;

  public CallbackAdapterG(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultG(ownerId, (ApiResults.ApiResult)result);
  }
}
