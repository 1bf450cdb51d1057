package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultJ; other input types throw.
 */
class CallbackAdapterJ implements l_2 {
  private final String ownerId;

  public CallbackAdapterJ(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object input) {
    return CallbackHandlers.onResultJ(ownerId, (ApiResults.ApiResult)input);
  }
}
