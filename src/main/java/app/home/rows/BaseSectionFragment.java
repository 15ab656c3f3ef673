/*
 * Drives a focusable row of selectable items from key and focus events. onCreate creates a
 * RowScroller, and onViewCreated attaches keyListener, a focus listener and a playback observer to
 * the view before tuning that scroller, so onCreate must run first. Enter, back, item-action and
 * focus-exit keys arrive through the NavigationHandler callbacks, while moveSelection,
 * selectPosition and refreshSelection change the selection. They reach the adapter through
 * adapterOptional and hand the selected position to the scroller. Subclasses supply
 * updateSelection, and every media-key callback returns false.
 */
package app.home.rows;

import android.os.Bundle;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESObject;
import com.prinorix.ui.view.custom.UnFocusedScrollView;

import app.group.ui.BaseItemListFragment;
import app.ui.catalog.SelectableContentAdapter;
import app.ui.helpers.AppUtils;
import app.config2.AppTheme;
import app.navigation.KeyNavigationListener;
import app.navigation.NavigationHandler;
import app.epg.header.scroll.RowScroller;

import l.a.t_2;
import timber.log.Timber;

public abstract class BaseSectionFragment extends BaseItemListFragment implements NavigationHandler {
  public static final int DEFAULT_POSITION = 0;
  /**
   * Built once per fragment and attached again to each new view in onViewCreated.
   */
  public final KeyNavigationListener keyListener = new KeyNavigationListener(this);
  /**
   * Typed as LinearSmoothScroller, but onViewCreated casts it to RowScroller, so it must hold the
   * RowScroller set in onCreate.
   */
  public androidx.recyclerview.widget.LinearSmoothScroller scroller;
  public boolean bannerVisible;
  /**
   * Marker type for the state of a section.
   */
  public interface SectionState {
  }

  public boolean focusRequested = false;
  /**
   * Only handleItemClick reads state.a, and passes it to SkuSelector when it is non-null.
   */
  public t_2<SectionState> state = (t_2<SectionState>) t_2.b;
  public boolean restoring = false;
  public boolean suppressed = false;

  @Override
  public boolean onEnter(View view) {
    // Set before the lookup, so the flag is raised even when no item is found.
    focusRequested = true;
    Object item = adapterOptional().f(SelectableFilter.INSTANCE)
        .a(FocusableFilter.INSTANCE).a;
    if (item != null) {
      new NameAdapter(this).accept(item);
    }
    // Returns true whether or not an item matched, so the enter key is consumed either way.
    return true;
  }

  @Override
  public boolean onBack(View view) {
    focusRequested = true;
    // Back on a row: when the chain yields an item it goes to SelectCallback, otherwise
    // FocusFallbackRunnable moves focus instead.
    Object item = adapterOptional().f(ActionableFilter.INSTANCE).a(BooleanPassFilter.INSTANCE).a;
    if (item != null) {
      new SelectCallback(this).accept(item);
    } else {
      new FocusFallbackRunnable(this).run();
    }
    return true;
  }

  @Override
  public void handleItemClick(View v, CODESObject object) {
    // SkuSelector runs before the base click handling, and only when state holds a value.
    Object current = state.a;
    if (current != null) {
      SkuSelector.INSTANCE.accept(current);
    }
    super.handleItemClick(v, object);
  }

  @Override
  public boolean onMediaPlay(View view) {
    return false;
  }

  @Override
  public boolean onMediaPause(View view) {
    return false;
  }

  @Override
  public boolean onMediaStop(View view) {
    return false;
  }

  @Override
  public boolean onMediaRewind(View view) {
    return false;
  }

  @Override
  public boolean onMediaFastForward(View view) {
    return false;
  }

  @Override
  public boolean onMediaPrevious(View view) {
    return false;
  }

  @Override
  public boolean onMediaNext(View view) {
    return false;
  }

  @Override
  public boolean onFocusExit(View view) {
    // The view is stored as the scroll view's last focused child only when this theme chain gives
    // a non-null result. The method still returns false, so the focus search continues.
    // SectionFragment.onSectionLayoutFocusRestored later scrolls back to that child.
    Object sideMenuEnabled = themeOptional.f(AppTheme::isTvSideMenuEnabled)
            .a(PlaybackItem.INSTANCE)
            .a(new VisibleFilter(BaseSectionFragment.this)).a;
    if (sideMenuEnabled != null) {
      if (getView() != null && getView().getParent() != null) {
        // The row view sits in the rows layout, which sits in the scroll view.
        if (getView().getParent().getParent() != null &&
                getView().getParent().getParent() instanceof UnFocusedScrollView) {
          ((UnFocusedScrollView) getView().getParent().getParent()).setLastFocusedChild(getView());
        }
      }
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.bannerVisible = themeOptional.f(AppTheme::isBannerVisible).j(Boolean.FALSE);
    scroller = new RowScroller(getContext());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setFocusable(true);
    view.setOnKeyListener(keyListener);
    view.setOnFocusChangeListener(new ViewFocusListener(this));
    // Observed with the view lifecycle owner, so each new view gets its own observer and it stops
    // with the view.
    App.instance.services.getPlaybackManager().getCurrentContentData().observe(getViewLifecycleOwner(), new PlaybackObserver(BaseSectionFragment.this));
    // With nested scroll disabled, snapPreference becomes -1 and speedFactor 5. The flag itself is
    // copied to the scroller in both cases.
    if (isNestedScrollDisabled()) {
      ((RowScroller) scroller).snapPreference = -1;
      ((RowScroller) scroller).speedFactor = 5F;
    }
    ((RowScroller) scroller).nestedScrollDisabled = isNestedScrollDisabled();
  }

  public t_2<SelectableContentAdapter> adapterOptional() {
    // The adapter is reached through SelectableAdapterMapper, which returns this fragment's
    // adapter field cast to SelectableContentAdapter.
    return t_2.h(adapter)
            .f(new SelectableAdapterMapper(BaseSectionFragment.this));
  }

  /**
   * First pushes the adapter's selected position into the scroller as its target through
   * SelectedPositionConsumer, then hands MainThreadTask to the main thread.
   */
  public void refreshSelection() {
    Object position = adapterOptional()
            .f(SelectableContentAdapter::getSelectedPosition).a;
    if (position != null) {
      new SelectedPositionConsumer(this).accept(position);
    }
    AppUtils.runOnMainThread(new MainThreadTask(BaseSectionFragment.this));
  }

  /**
   * Called by selectPosition and moveSelection just before refreshSelection.
   */
  public abstract void updateSelection();

  public void selectPosition(int position) {
    // A non-null match leads to updateSelection and then refreshSelection; no match hands focus to
    // FocusFallbackRunnable, as onBack does.
    Object match = adapterOptional()
            .f(new PositionMatcher(position))
            .a(VisibleItemFilter.INSTANCE).a;
    if (match != null) {
      updateSelection();
      refreshSelection();
    } else {
      new FocusFallbackRunnable(this).run();
    }
  }

  /**
   * Moves the selection by the step; past the last item it reaches the "more" card, when there is one. At either
   * end the key is left to the focus search.
   */
  public boolean moveSelection(int step) {
    if (!(adapter instanceof SelectableContentAdapter)) {
      return false;
    }
    // Example with size() 5 and getItemCount() 6: from position 4 and step +1, target 5 equals
    // size() and is set directly. From 5, target 6 returns false, and from 0 with step -1, target
    // -1 returns false.
    int target = ((SelectableContentAdapter) adapter).selectedPosition + step;
    if (target < 0 || target >= adapter.getItemCount()) {
      return false;
    }
    // The index equal to size() is written straight into selectedPosition instead of going through
    // selectPosition and its item lookup.
    if (target == adapter.size()) {
      ((SelectableContentAdapter) adapter).selectedPosition = target;
      updateSelection();
      refreshSelection();
    } else {
      selectPosition(target);
    }
    return true;
  }

  public void onFocusChanged(boolean hasFocus) {
    Timber.d("onFocusChanged: " + hasFocus + " " + this);
    // Without a selectable adapter the focus change is only logged.
    Object selectableAdapter = adapterOptional().a;
    if (selectableAdapter != null) {
      new FocusChangeConsumer(this, hasFocus).accept(selectableAdapter);
    }
  }

  @Override
  public boolean onItemAction(View view) {
    // Starts from the adapter field itself, not adapterOptional. The key is consumed even when no
    // focused selected item is found.
    Object item = t_2.h(adapter)
            .a(NonNullFilter.INSTANCE)
            .f(SelectedFilter.INSTANCE)
            .f(SelectableContentAdapter::getSelectedItem)
            .a(new FocusedItemFilter(this)).a;
    if (item != null) {
      new ItemSelectConsumer(this).accept(item);
    }
    return true;
  }
}
