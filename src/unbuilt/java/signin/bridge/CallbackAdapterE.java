/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onResultE, passing the stored string
 * and the result cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class CallbackAdapterE implements Function1 {
  private final String arg;

  public CallbackAdapterE(String value) {
    arg = value;
  }

  @Override
  public Object invoke(Object result) {
    return CallbackHandlers.onResultE(arg, (ApiResults.ApiResult)result);
  }
}
