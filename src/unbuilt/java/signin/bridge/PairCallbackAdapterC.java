/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onPairResultC, passing both stored
 * strings in constructor order and then the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class PairCallbackAdapterC implements Function1 {
  private final String firstArg;
  private final String secondArg;

  public PairCallbackAdapterC(String a, String b) {
    firstArg = a;
    secondArg = b;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onPairResultC(firstArg, secondArg, (ApiResults.ApiResult)input);
  }
}
