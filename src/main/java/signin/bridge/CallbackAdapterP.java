package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultP; other input types throw.
 */
class CallbackAdapterP implements l_2 {
  private final String ownerId;

  public CallbackAdapterP(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultP(ownerId, (ApiResults.ApiResult)result);
  }
}
