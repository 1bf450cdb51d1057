package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultO; other input types throw.
 */
class CallbackAdapterO implements l_2 {
  private final String ownerId;

  public CallbackAdapterO(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object result) {
    return CallbackHandlers.onResultO(ownerId, (ApiResults.ApiResult)result);
  }
}
