package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultT; other input types throw.
 */
class CallbackAdapterT implements l_2 {
  private final String ownerId;

  public CallbackAdapterT(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultT(ownerId, (ApiResults.ApiResult)result);
  }
}
