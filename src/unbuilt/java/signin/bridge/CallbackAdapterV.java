/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultV, passing the stored owner id
 * and the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterV implements Function1 {
  private final String ownerId;

  public CallbackAdapterV(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onResultV(ownerId, (ApiResults.ApiResult)input);
  }
}
