package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultH; other input types throw.
 */
class CallbackAdapterH implements l_2 {
  private final String ownerId;

  public CallbackAdapterH(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultH(ownerId, (ApiResults.ApiResult)result);
  }
}
