package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultK; other input types throw.
 */
class CallbackAdapterK implements l_2 {
  private final String ownerId;

  public CallbackAdapterK(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object input) {
    return CallbackHandlers.onResultK(ownerId, (ApiResults.ApiResult)input);
  }
}
