/*
 * Hosts one top-level section as a column of row fragments. onCreate reads theme values and
 * activity-scoped view models, and onViewCreated lays out banner, toolbar, footer and header space
 * from them. onResume runs loadRows, which stores the section from configData, adds an EPG
 * schedule header when enabled and feeds up to a row limit of items to RowsSubscriber, then
 * registers for EventBus events. Between onResume and onPause, main-thread handlers refresh layout
 * focus, restore scroll focus, debounce footer updates and scroll to a requested row. For EPG
 * sections onRowFocused adds row fragments to the rows container a window at a time as focus
 * moves.
 */
package app.home.rows;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.InlineAction;
import com.prinorix.entity.InlineText;
import com.prinorix.ui.view.custom.UnFocusedScrollView;
import com.prinorix.ui.view.custom.tv.TVBanner;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.prinorix.ui.view.custom.tv.TVToolBar;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentTransaction;

import app.ui.actions.MainViewModel;
import app.ui.helpers.AppUtils;
import app.config2.AppTheme;
import app.config2.ConfigSection;
import app.config2.SectionItem;
import app.epg.header.GriddedEpgHeaderView;
import app.epg.header.ScrollFocusRunnable;
import app.featured.RowFragment;
import app.ui.header.viewmodel.HeaderViewModel;
import app.core.config.device.DeviceInfo;
import app.common.AppConstants;
import app.events.RowIndexEvent;
import app.events.RowScrolledEvent;
import app.core.events.footer.FooterUpdateEvent;
import app.core.events.row.RowsLayoutEvent;
import app.events.ui.SectionLayoutFocusEvent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import l.a.t_2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * Fragment for a top level section tab.
 * Shows the items of the section as row fragments.
 */
public class SectionFragment extends SectionBaseFragment implements TVSectionLinearLayout.NavigationListener, ResettableToolBar {
    public static final int NO_INDEX = 0;

    public ConfigSection section;

    public TVSectionLinearLayout rowsLayout;
    public HeaderViewModel headerViewModel;
    /**
     * Cleared at the start of each loadRows; onRowFocused reads it by row index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Its current value is written into each RowFragment's rowNumber when onRowFocused adds it.
     */
    public AtomicInteger rowCounter = new AtomicInteger(0);
    // Sideways scroll of the EPG rows, added up as they scroll.
    public final AtomicInteger scrollOffset = new AtomicInteger(0);
    public UnFocusedScrollView scrollView;
    public MainViewModel mainViewModel;
    /**
     * Only onFooterUpdate posts to this handler, which lets it clear every pending callback.
     */
    public final Handler handler = new Handler();
    public LinearLayout bannerFooterGradient;

    public boolean showDetails;
    public Space videoHeaderSpace;
    public TVFooter footer;
    public TVToolBar toolBar;
    public boolean bannerVisible;
    public TVBanner banner;
    public float bannerHeight;
    public float headerHeight;
    public int headerTopMargin;
    public int maxRows;
    public GriddedEpgHeaderView epgHeaderView;

    /**
     * Priority: inline action text when present, then the playing label when the current content's
     * primary id equals playingPrimaryId, else the plain footer label. The playing check runs even
     * when a label is found.
     */
    public final String getFooterLabel(CODESContentObject contentObject, String playingPrimaryId) {
        String label = contentObject.getInlineText()
                .f(InlineText::getAction)
                .a(InlineActionFilter.INSTANCE)
                .f(InlineAction::getText)
                .f(new ActionTextMapper(this))
                .j(null);

        boolean isPlaying = (Boolean) App.instance.services.getPlaybackManager()
                .getCurrentContent()
                .f(CODESContentObject::getPrimaryId)
                .f(new StringEqualsPredicate(playingPrimaryId))
                .j(Boolean.FALSE);

        if (label != null) return label;
        if (isPlaying) return getString(R.string.tv_footer_label_playing);

        return getString(R.string.tv_footer_label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        bannerVisible = themeOptional.f(AppTheme::isBannerVisible).j(Boolean.FALSE);
        // Fallbacks passed to j: 10 scroll rows, 100 rows, and 0 for heights and margin.
        int griddedScrollRows = themeOptional.f(AppTheme::getGriddedEPGMaxScrollRows).j(10);
        showDetails = themeOptional.f(AppTheme::isGeneralShowDetails).j(Boolean.FALSE);
        maxRows = themeOptional.f(AppTheme::getGriddedEPGMaxRows).j(100);
        bannerHeight = themeOptional.f(AppTheme::getBannerHeight).j(0f);
        headerHeight = themeOptional.f(AppTheme::getTvHeaderHeightValue).j(0f);
        headerTopMargin = themeOptional.f(AppTheme::getTvHeaderTopMarginValue).j(0);
        // Both view models come from the activity's ViewModelProvider, so they are shared with
        // other fragments of the same activity.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        headerViewModel = new ViewModelProvider(requireActivity()).get(HeaderViewModel.class);
    }

    /**
     * Calls requireView and toolBar, so it is usable only after onViewCreated has bound the views.
     */
    public final void hideToolBarSpace() {
        toolBar.setVisibility(View.GONE);
        View view = requireView().findViewById(R.id.toolBarMarginSpace);
        view.getLayoutParams().height = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_tv_section, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        toolBar = view.findViewById(R.id.tvToolBar);
        footer = view.findViewById(R.id.footerView);
        scrollView = view.findViewById(R.id.scrollView);
        bannerFooterGradient = view.findViewById(R.id.bannerFooterGradient);
        banner = view.findViewById(R.id.bannerView);
        videoHeaderSpace = view.findViewById(R.id.space_video_header);
        // A header left from an earlier view belongs to the old layout, so a new one is built.
        epgHeaderView = null;
        // Observer tied to the view lifecycle, so each recreated view registers its own.
        mainViewModel.configData.observe(getViewLifecycleOwner(), new ConfigSectionObserver(this));

        if (showDetails) {
            footer.setVisibility(View.GONE);
        }

        // Banner mode: the banner replaces the toolbar space and footer, and a semi-transparent
        // gradient sits under it.
        if (bannerVisible) {
            banner.setVisibility(View.VISIBLE);
            hideToolBarSpace();
            footer.setVisibility(View.GONE);
            bannerFooterGradient.setVisibility(View.VISIBLE);
            bannerFooterGradient.setAlpha(0.7f);
            String initialConfigBgColor = (String) themeOptional.f(new InitialConfigCallback(this))
                    .j(null);
            // Only values containing "#" are used, cut to 7 characters. For example, "#112233cc"
            // becomes "#112233", giving "#112233ff" and "#11223300" as the two ends, while a
            // shorter value is used as is.
            if (initialConfigBgColor != null && initialConfigBgColor.contains("#")){
                if(initialConfigBgColor.length()>7){
                    initialConfigBgColor = initialConfigBgColor.substring(0, 7);
                }
                String initialConfigBgColorTop = initialConfigBgColor + "ff";
                String initialConfigBgColorBottom = initialConfigBgColor + "00";
                // With BOTTOM_TOP the first color is drawn at the bottom, so the "ff" end sits at
                // the bottom.
                GradientDrawable gradientBottom = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{AppUtils.parseColor(initialConfigBgColorTop),
                                AppUtils.parseColor(initialConfigBgColorBottom)});
                gradientBottom.setCornerRadius(0f);
                bannerFooterGradient.setBackground(gradientBottom);
            }
        } else {
            banner.setVisibility(View.GONE);
        }

        rowsLayout = view.findViewById(R.id.rows);
        rowsLayout.setNavigationListener(this);

        // A video header height above 0 wins and hides the toolbar space. Otherwise banner mode
        // zeroes the header item height and moves the rows down by the converted banner height. In
        // any other case the header item height is the converted header height plus
        // headerTopMargin.
        int height = t_2.h(headerViewModel.videoHeaderHeight.getValue()).j(0);
        videoHeaderSpace.getLayoutParams().height = height;
        videoHeaderSpace.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        if (height > 0) {
            hideToolBarSpace();
        } else if (bannerVisible) {
            rowsLayout.setHeaderItemHeight(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rowsLayout.getLayoutParams();
            params.topMargin = AppUtils.dpToPx(bannerHeight);
            rowsLayout.setLayoutParams(params);
        } else rowsLayout.setHeaderItemHeight(AppUtils.dpToPx(headerHeight) + headerTopMargin);
        // Child 0 is skipped as a row; onScrollToRowEvent counts visible rows from firstItemIndex
        // and subtracts 1 for the event index.
        rowsLayout.firstItemIndex = 1;
        rowsLayout.setSelectedItem(1);
        // ScrollDelayTask runs one second after the layout is set up.
        rowsLayout.postDelayed(new ScrollDelayTask(this), 1000);
    }

    @Override
    public void onNavigationFinished() {
    }

    public final Fragment createRowFragment(int row, SectionItem item) {
        Fragment fragment;
        String rowType = item.getType();

        // An empty type yields a plain placeholder Fragment. A non-empty type reads section, which
        // loadRows sets before rows are built.
        if (TextUtils.isEmpty(rowType)) {
            fragment = new Fragment();
        } else {
                fragment = RowFragment.newInstance(item, section.isEnableTitle(), row);
        }
        return fragment;
    }

    /**
     * Loads the items of the current section and hands them, limited to the row count,
     * to the rows subscriber.
     */
    public final void loadRows() {
        // Nothing is loaded until configData holds a section, so a resume before config arrives
        // leaves the rows untouched.
        if (mainViewModel.configData.getValue() == null) return;
        section = mainViewModel.configData.getValue();
        // An EPG section with the schedule header shows it once, between the header space and the rows.
        if (epgHeaderView == null && section != null && section.isEPG() && section.isEPGScheduleHeaderEnabled()) {
            epgHeaderView = new GriddedEpgHeaderView(getContext(), section.isEPGChannelNumbersEnabled(), section.getEPGScheduleHeaderScaleFactor());
            ((ViewGroup) videoHeaderSpace.getParent()).addView(epgHeaderView, 1);
        }
        // Non-EPG sections use AppConstants.getRowLimit, and EPG sections use maxRows from the
        // theme, 100 by default.
        int itemCount = AppConstants.getRowLimit(false, true);
        if (section != null && section.isEPG()) itemCount = maxRows;

        // The list is emptied and a fresh index counter is handed to RowsSubscriber on every load,
        // since loadRows runs on every resume.
        fragments.clear();
        AtomicInteger index = new AtomicInteger();
        Object items = t_2.h(section)
                .f(ConfigSection::getItems)
                .f(k.c.y.a::w1).a;
        // When the chain gives null, k.c.y.a.S() supplies the value so e(itemCount) still has a
        // receiver.
        l.a.k0.p2 sectionItems = (l.a.k0.p2) (items == null ? k.c.y.a.S() : items);
        sectionItems.e(itemCount)
                .a(new RowsSubscriber(this, index));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRowsLayout(RowsLayoutEvent event) {
        Timber.d("Updated focus in Section Fragment : %s", rowsLayout.hasFocus());
        Object layout = t_2.h(rowsLayout).a;
        if (layout != null) {
            ((TVSectionLinearLayout) layout).updateFocus();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSectionLayoutFocusRestored(SectionLayoutFocusEvent event) {
        // Skipped for the search section. Scrolls only when a last focused child exists, which
        // BaseSectionFragment.onFocusExit records.
        if (section != null && !section.getSection().equalsIgnoreCase("search")) {
            if (scrollView.lastFocusedChild != null) {
                scrollView.post(new ScrollFocusRunnable(scrollView));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // The header timer is started here and cancelled in onPause, pairing it with the visible
        // period.
        if (epgHeaderView != null) epgHeaderView.startTimer();
        // Rows are rebuilt on every resume. onPause and onDestroy both call EventBus.getDefault().unregister(this) to match
        // the call below.
        loadRows();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        EventBus.getDefault().unregister(this);
        if (epgHeaderView != null) epgHeaderView.cancelTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (epgHeaderView != null) {
            ((ViewGroup) videoHeaderSpace.getParent()).removeView(epgHeaderView);
            epgHeaderView = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(FooterUpdateEvent event) {
        // Debounce: pending footer tasks are dropped before the new one is posted. So among events
        // less than 100 ms apart only the last reaches FooterUpdateTask.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new FooterUpdateTask(this, event), 100);
    }

    @Override
    public String toString() {
        // Shows "?" until loadRows has stored a section.
        String title = section != null ? section.getTitle() : "?";
        return title + " @" + hashCode();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowEvent(final RowIndexEvent event) {
        final int index = event.row;
        final String section = event.section;
        final int itemsPerRow = DeviceInfo.getInstance().getItemsPerRow();
        final boolean ignoreVisibility = DeviceInfo.getInstance().isIgnoreVisibility();
        // Negative rows and events for other sections are dropped. The local section shadows the
        // field, and events arriving before loadRows has set this.section are dropped too.
        if (index <= -1 || this.section == null || !section.equalsIgnoreCase(this.section.getSection())) return;
        // Runs two seconds after the event, presumably so the rows have been built by then.
        rowsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                rowsLayout.setSelectedItem(index);
                rowsLayout.updateFocus();

                int nativeIndex = index;
                int eventIndex = index;
                // Maps the visible row number to a child index. With firstItemIndex 1, child 2
                // GONE and index 2, children 1, 3 and 4 count as 0, 1 and 2, giving nativeIndex 4
                // and eventIndex 3. With no match nativeIndex stays at index.
                if (!ignoreVisibility) {
                    int visibleIndex = 0;
                    for (int i = rowsLayout.firstItemIndex; i < rowsLayout.getChildCount(); i++) {
                        if (rowsLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                            if (visibleIndex >= index) {
                                nativeIndex = i;
                                break;
                            }
                            visibleIndex++;
                        }
                    }
                    eventIndex = nativeIndex - 1;
                }


                View view = rowsLayout.getChildAt(nativeIndex);
                // With no child at that index the scroll and the RowScrolledEvent are both
                // skipped.
                if (view == null) return;
                rowsLayout.setSelectedItem(nativeIndex);
                // Target scroll is the child's top minus the layout's scrollOffset, animated
                // through the scrollY property over scrollDuration.
                int newY = (int) view.getY() - rowsLayout.scrollOffset;
                ObjectAnimator animator = ObjectAnimator.ofInt(rowsLayout, "scrollY", newY);
                animator.setDuration(rowsLayout.scrollDuration);
                animator.start();
                view.requestFocus();
                EventBus.getDefault().post(new RowScrolledEvent(eventIndex,itemsPerRow, section));
            }
        }, 2000);
    }

    @Override
    public void onRowFocused(final int index) {
        // Only EPG sections add rows here. The window runs from index-1 up to index+14, capped at
        // the list size. For index 3 with 40 fragments, fragments 2 through 17 are checked.
        if(fragments == null || fragments.isEmpty()){return;}
        if (section != null && section.isEPG()) {
            int endAt = Math.min(index + 15, fragments.size());
            int startIndex = index - 1;
            for (int i = startIndex; i < endAt; i++) {
                if (i >= fragments.size()) continue;
                Fragment fragment = fragments.get(i);
                if (fragment instanceof RowFragment) {
                    RowFragment rowFragment = (RowFragment) fragment;
                    // The attached flag keeps a fragment from being added twice as the window
                    // slides.
                    if (rowFragment.attached) continue;

                    androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.rows, fragment);
                    // commitAllowingStateLoss lets the add proceed even after the activity state
                    // has been saved, instead of throwing.
                    ft.commitAllowingStateLoss();
                    rowFragment.attached = true;
                    rowFragment.rowNumber = rowCounter.get();
                }
            }
        }
    }

    @Override
    public void resetToolBar() {
       // The toolbar is bound only in onViewCreated, so a reset before that does nothing.
       if (toolBar!=null)  toolBar.reset();
    }
}
