/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultJ, passing the stored owner id
 * and the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterJ implements Function1 {
  private final String ownerId;

  public CallbackAdapterJ(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onResultJ(ownerId, (ApiResults.ApiResult)input);
  }
}
