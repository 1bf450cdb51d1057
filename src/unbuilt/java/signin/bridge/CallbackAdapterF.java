/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultF, passing the stored owner id
 * and the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterF implements Function1 {
  private final String ownerId;

  public CallbackAdapterF(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onResultF(ownerId, (ApiResults.ApiResult)input);
  }
}
