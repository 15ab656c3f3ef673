/*
 * A network callback that opens the first content object of a jump answer, unless the activity is
 * already finishing.
 */
package app.core.ui;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.CODESMainActivity;

import app.config.links.DeepLinkHandler;
import app.network.ContentCallback;
import app.network.NetworkCallback;
import timber.log.Timber;

/** The "jump" answer: its first content object is opened; a failure is only logged. */
public final class JumpResponseHandler implements NetworkCallback {
    public final CODESMainActivity activity;

    public JumpResponseHandler(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ContentCallback response) {
        // Once the activity is finishing, the answer is dropped, so nothing opens over a closing
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        try {
            // get() rethrows a failed request as DataRequestException, which the catch handles. A
            // first item that is not a CODESContentObject is ignored.
            Object item = ((DataContent) response.get()).getFirstItem().a;
            if (item instanceof CODESContentObject) {
                DeepLinkHandler.openContent((CODESContentObject) item);
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
