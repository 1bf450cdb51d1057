package signin.bridge;

import n2.l_2;

import results.ApiResults;

/**
 * Passes the captured id and the result to onResultV; other input types throw.
 */
class CallbackAdapterV implements l_2 {
  private final String ownerId;

  public CallbackAdapterV(String id) {
    ownerId = id;
  }

  @Override
  public Object f(Object input) {
    return CallbackHandlers.onResultV(ownerId, (ApiResults.ApiResult)input);
  }
}
