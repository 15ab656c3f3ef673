/*
 * Binds a force-refresh flag to a network response callback so VastRepository.handleResult
 * receives the result together with the flag chosen when the request was made.
 */
package app.config;

import app.network.DataResult;
import app.network.ResponseCallback;

public final class ResponseHandler implements ResponseCallback {

  public final VastRepository manager;
  public final boolean forceRefresh;

  public ResponseHandler(VastRepository manager, boolean forceRefresh) {
    this.manager = manager;
    this.forceRefresh = forceRefresh;
  }

  @Override
  public void onResponse(DataResult result) {
    manager.handleResult(result, forceRefresh);
  }
}
