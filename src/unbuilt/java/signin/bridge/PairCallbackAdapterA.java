/*
 * Adapts a Kotlin one-argument function to CallbackHandlers.onPairResultA, passing both stored
 * strings in constructor order and then the input cast to ApiResult.
 */
package signin.bridge;

import kotlin.jvm.functions.Function1;

import results.ApiResults;

class PairCallbackAdapterA implements Function1 {
  private final String firstArg;
  private final String secondArg;

  public PairCallbackAdapterA(String a, String b) {
    firstArg = a;
    secondArg = b;
  }

  @Override
  public Object invoke(Object input) {
    return CallbackHandlers.onPairResultA(firstArg, secondArg, (ApiResults.ApiResult)input);
  }
}
