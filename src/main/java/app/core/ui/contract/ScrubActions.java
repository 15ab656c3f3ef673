package app.core.ui.contract;

import android.widget.TextView;

/** The time code label shown while the viewer seeks. */
public interface ScrubActions {
    void setTimecodeView(TextView timecodeTextView);

    void releaseTimecodeView();
}
