package app.core.ui;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;

/** True for a fragment placed in the main content container. */
public final class IsContentFragment implements l.a.j0.n_2 {
    public static final IsContentFragment INSTANCE = new IsContentFragment();

    @Override
    public final boolean test(Object o) {
        return ((Fragment) o).getId() == R.id.content_layout;
    }
}
