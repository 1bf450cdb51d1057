package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultM; other input types throw.
 */
class CallbackAdapterM implements l_2 {
  private final String ownerId;

  public CallbackAdapterM(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultM(ownerId, (ApiResults.ApiResult)result);
  }
}
