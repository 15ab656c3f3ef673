/*
 * Shows a section row's items in a ViewPager, one item per page. The row model comes from the
 * fragment arguments. onViewCreated shortens the page animation and starts loading through the
 * app's content loader. The result keeps only content objects that pass the availability check,
 * and the whole view is hidden when none remain. The pager itself is not focusable, so key presses
 * on the fragment's root view drive it. The current item is posted to the footer through the event
 * bus when the content is first shown and on each selected page.
 */
package app.featured;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.network.exception.DataRequestException;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.config.links.DeepLinkHandler;
import app.config2.SectionItem;
import app.core.events.footer.FooterUpdateEvent;
import app.core.ui.helpers.pager.PagedContentAdapter;
import app.home.rows.SectionBaseFragment;
import app.network.ContentCallback;
import app.network.ContentLoader;
import timber.log.Timber;

/**
 * A row shown as a pager, one item a page: left and right page through the items, OK opens the
 * one shown. Items the user may not open are left out.
 */
public class ListRowFragment extends SectionBaseFragment implements ViewPager.OnPageChangeListener, View.OnKeyListener {
    public SectionItem rowModel;
    public ViewPager viewPager;
    public PagedContentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments rowModel stays null, and load then returns without requesting
            // anything.
            rowModel = (SectionItem) getArguments().getSerializable(RowFragment.PARAM_ROW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_row, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        // The pager takes no focus, so D-pad keys reach onKey on the root view, which is made
        // focusable instead.
        viewPager.setFocusable(false);
        view.setFocusable(true);
        view.setOnKeyListener(this);
        TextView title = view.findViewById(R.id.row_title);
        if (title != null && rowModel != null) {
            title.setText(rowModel.getTitle());
        }
        // This must run after viewPager is assigned, because it swaps the scroller on that
        // instance; 100 ms makes each page change short.
        setScrollDuration(100);
        load();
    }

    /** Loads the row's items from its endpoint. */
    public void load() {
        ContentLoader loader = App.instance.component.contentLoader;
        // Nothing is loaded, and no progress is shown, without a row model or an available loader.
        if (rowModel == null || loader == null) {
            return;
        }
        showProgress();
        loader.load(rowModel, new ContentLoader.LoadOptions(), this::onContentLoaded);
    }

    public void onContentLoaded(ContentCallback<CODESObject> result) {
        // Progress is hidden before the isAdded check, so it is cleared even when the fragment was
        // removed while loading.
        hideProgress();
        if (!isAdded()) {
            return;
        }
        List<CODESContentObject> content = new ArrayList<>();
        // A failed request is logged and treated as an empty result, which then hides the row
        // below.
        try {
            for (CODESObject object : result.get().getObjects()) {
                if (object instanceof CODESContentObject) {
                    content.add((CODESContentObject) object);
                }
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
        NotAvailablePredicate notAvailable = new NotAvailablePredicate(this);
        // Unavailable items are dropped before the empty check, so a row whose items are all
        // unavailable is hidden too.
        content.removeIf(notAvailable::test);
        if (content.isEmpty()) {
            getView().setVisibility(View.GONE);
            return;
        }
        showContent(content);
    }

    public PagedContentAdapter createAdapter(List<CODESContentObject> content) {
        return new PagedContentAdapter(getChildFragmentManager(), content);
    }

    public void showContent(List<CODESContentObject> content) {
        adapter = createAdapter(content);
        viewPager.setAdapter(adapter);
        // The start page is clamped to the last page: a start of 5 with three items opens page 2,
        // with no animation.
        viewPager.setCurrentItem(Math.min(getStartPosition(), adapter.getCount() - 1), false);
        // The first page's footer is posted here directly, not through the page change listener.
        updateCurrentPage();
    }

    /** The page shown first. */
    public int getStartPosition() {
        return 0;
    }

    /** How long a page change takes, in milliseconds. */
    public void setScrollDuration(int duration) {
        try {
            // Reaches ViewPager's private scroller by reflection and replaces it with one whose
            // startScroll ignores the requested duration and always uses the given one.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, the error is only logged and the pager keeps
            // its default scroll speed.
            Timber.e(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        wrapAroundPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** A looping pager jumps across its ends here; this one only shows the page. */
    public void wrapAroundPage(int position) {
        updateCurrentPage();
    }

    /** Shows the current page's item in the section's footer. */
    public void updateCurrentPage() {
        // Nothing is posted before content is shown or while the adapter is empty.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        CODESObject item = new CurrentItemMapper(this).apply(adapter);
        // Only a content object is posted; a null or other item posts nothing.
        if (item instanceof CODESContentObject) {
            EventBus.getDefault().post(new FooterUpdateEvent((CODESContentObject) item));
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int current = viewPager.getCurrentItem();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // On the first page the key is not consumed, so focus can leave the row to the
                // left; the right key behaves the same way on the last page.
                if (current == 0) {
                    return false;
                }
                // Both key down and key up are consumed, but only key down turns the page, so each
                // press moves one page and a held key repeats.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    viewPager.setCurrentItem(current - 1, true);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (current >= adapter.getCount() - 1) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    viewPager.setCurrentItem(current + 1, true);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK acts on key up, unlike the arrows, and the current item is cast to a content
                // object, so it must be one here.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    DeepLinkHandler.openContent((CODESContentObject) new CurrentItemMapper(this).apply(adapter));
                }
                return true;
            default:
                return false;
        }
    }
}
