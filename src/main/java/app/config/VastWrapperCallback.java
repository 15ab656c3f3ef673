/*
 * Handles the reply to a VAST wrapper request: a successful XML body is converted to JSON and fed
 * back into VastRepository.processVastResponse. A failed request or unparseable body instead
 * reports an error, decrements the repository's shared wrapperCount and resumes processing. Both
 * failure paths run these three steps in the same order.
 */
package app.config;

import com.prinorix.helpers.json.JSONException;

import app.common.AppConstants;
import app.network.RequestQueue;
import app.serialization.json.EventBuilder;
import app.serialization.json.XmlToJsonConverter;

import timber.log.Timber;
public class VastWrapperCallback implements RequestQueue.RequestCallback {

  public final VastRepository preprocessor;
  public final Object requestTag;
  public final VastRepository.VastLoadedCallback listener;
  public final EventBuilder wrapperParams;

  public VastWrapperCallback(
      VastRepository preprocessor,
      Object tag,
      VastRepository.VastLoadedCallback listener,
      EventBuilder wrapperParams) {
    this.preprocessor = preprocessor;
    this.requestTag = tag;
    this.listener = listener;
    this.wrapperParams = wrapperParams;
  }

  @Override
  public void onError(int statusCode, String volleyError, String response) {
    // An error is reported only when the tag is a String, passing its text with code "300".
    if (this.requestTag != null && this.requestTag instanceof String) {
      this.preprocessor.reportError(String.valueOf(requestTag), "300");
    }

    Timber.i("VAST Preprocessor - Wrapper Failed to Respond. Decrementing Count...");
    // The guard stops the count from going below zero when more failures arrive than wrappers were
    // counted.
    if (preprocessor.wrapperCount > 0) {
      preprocessor.wrapperCount--;
    }
    // Continuing after a failure lets the rest of the chain proceed instead of leaving the
    // listener waiting.
    this.preprocessor.continueProcessing(listener);
  }

  @Override
  public void onSuccess(int statusCode, String response) {
    if (AppConstants.LOG_LEVEL > 0) {
      Timber.i("VAST Preprocessor - Wrapper Response: " + response);
    }

    try {
      response = XmlToJsonConverter.toJson(response).toString();
      // The rename runs over the whole JSON text, so any "__cdata" inside values is rewritten too.
      response = response.replaceAll("__cdata", "__text");
      EventBuilder vast = new EventBuilder(response);
      Timber.i("VAST Preprocessor - Processing Wrapper Response...");
      VastRepository.processVastResponse(preprocessor, vast, wrapperParams, listener);
    } catch (JSONException e) {
      if (this.requestTag != null && this.requestTag instanceof String) {
        this.preprocessor.reportError(String.valueOf(requestTag), "300");
      }

      Timber.i("VAST Preprocessor - Wrapper Invalid JSON Format. Decrementing Count...");
      if (preprocessor.wrapperCount > 0) {
        preprocessor.wrapperCount--;
      }
      this.preprocessor.continueProcessing(listener);
    }
  }

}
