/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultI, passing the stored owner id
 * and the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterI implements Function1 {
  private final String ownerId;

  public CallbackAdapterI(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onResultI(ownerId, (ApiResults.ApiResult)input);
  }
}
