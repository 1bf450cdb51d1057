package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultL; other input types throw.
 */
class CallbackAdapterL implements l_2 {
  private final String ownerId;

  public CallbackAdapterL(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultL(ownerId, (ApiResults.ApiResult)result);
  }
}
