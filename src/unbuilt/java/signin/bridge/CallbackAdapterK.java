/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultK, passing the stored owner id
 * and the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterK implements Function1 {
  private final String ownerId;

  public CallbackAdapterK(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onResultK(ownerId, (ApiResults.ApiResult)input);
  }
}
