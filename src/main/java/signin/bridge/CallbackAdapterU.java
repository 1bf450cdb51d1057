package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultU; other input types throw.
 */
class CallbackAdapterU implements l_2 {
  private final String ownerId;

  public CallbackAdapterU(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultU(ownerId, (ApiResults.ApiResult)result);
  }
}
