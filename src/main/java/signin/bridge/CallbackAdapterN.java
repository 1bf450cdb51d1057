package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultN; other input types throw.
 */
class CallbackAdapterN implements l_2 {
  private final String ownerId;

  public CallbackAdapterN(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultN(ownerId, (ApiResults.ApiResult)result);
  }
}
