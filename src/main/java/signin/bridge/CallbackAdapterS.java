package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultS; other input types throw.
 */
class CallbackAdapterS implements l_2 {
  private final String ownerId;

  public CallbackAdapterS(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultS(ownerId, (ApiResults.ApiResult)result);
  }
}
