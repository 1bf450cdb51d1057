/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultB, passing the stored owner id
 * and the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterB implements Function1 {
  private final String ownerId;

  public CallbackAdapterB(String id) {
    ownerId = id;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onResultB(ownerId, (ApiResults.ApiResult)input);
  }
}
