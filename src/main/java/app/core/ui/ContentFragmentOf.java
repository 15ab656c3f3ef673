/*
 * Looks up whatever fragment the given FragmentManager holds in the content_layout container. It
 * returns null when that container is empty.
 */
package app.core.ui;

import androidx.fragment.app.FragmentManager;

import com.otty.androidtv.R;

/** The fragment in the main content container. */
public final class ContentFragmentOf implements l.a.j0.g_2 {
    public static final ContentFragmentOf INSTANCE = new ContentFragmentOf();

    @Override
    public final Object apply(Object o) {
        return ((FragmentManager) o).findFragmentById(R.id.content_layout);
    }
}
