/*
 * onCreate reads the mode from the arguments, falling back to "login" when there are no arguments
 * or no such key. onCreateView then shows a single label with the matching text.
 */
package app.core.ui.web.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;

/** Signing in ("login") or signing up, as "param_mode" says. */
public class AuthFragment extends Fragment {
    public static final String PARAM_MODE = "param_mode";

    public String mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments() != null ? getArguments().getString(PARAM_MODE, "login") : "login";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        // The case is ignored, so "LOGIN" also shows sign in; any other value, including a null
        // mode, shows sign up.
        view.setText("login".equalsIgnoreCase(mode) ? R.string.sign_in : R.string.sign_up);
        return view;
    }
}
