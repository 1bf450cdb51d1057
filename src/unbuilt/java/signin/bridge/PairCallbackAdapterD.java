/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onPairResultD, passing both stored
 * strings in constructor order and then the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class PairCallbackAdapterD implements Function1 {
  private final String firstArg;
  private final String secondArg;

  public PairCallbackAdapterD(String a, String b) {
    firstArg = a;
    secondArg = b;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onPairResultD(firstArg, secondArg, (ApiResults.ApiResult)input);
  }
}
