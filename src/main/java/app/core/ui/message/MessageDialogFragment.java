/*
 * Builds an alert dialog from the Message stored in its arguments under PARAM_MESSAGE, showing its
 * title and text.
 */
package app.core.ui.message;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.otty.androidtv.R;
import com.prinorix.entity.message.Message;

/** Shows a message of the backend ("param_message"): its title and text. */
public class MessageDialogFragment extends DialogFragment {
    public static final String PARAM_MESSAGE = "param_message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Message message = (Message) requireArguments().getSerializable(PARAM_MESSAGE);
        // With a null listener, the OK button still closes the dialog when pressed.
        return new AlertDialog.Builder(requireContext())
                .setTitle(message.getTitle())
                .setMessage(message.getMessage())
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
