/*
 * Extends the group row with a second row of suggested items under its own title. loadPage passes
 * the configured suggestion maximum to show and collection requests and leaves any other type to
 * GroupListFragment. onShowAssetsLoaded fills the main row through the superclass, then replaces
 * the suggested row from the same reply. Playlist replies go to onPlaylistLoaded, so a playlist's
 * suggested row is never filled.
 */
package app.group.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.network.content.ShowAssetsContent;
import com.prinorix.network.exception.DataRequestException;
import com.otty.androidtv.R;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.RowState;
import app.ui.catalog.RowPresenter;
import app.tv.style.TextStyleProvider;
import app.config.ConfigLoader;
import app.config2.AppConfig;
import app.common.AppConstants;
import app.network.RequestExecutor;
import app.network.ResponseCallback;
import app.network.DataResult;
import app.tv.ui.helpers.decoration.EdgeSpacingDecoration;

import java.util.List;
import timber.log.Timber;

public class SuggestedGroupFragment extends GroupListFragment {
    public ContentListAdapter suggestedAdapter;
    public TextView suggestedTitleView;

    @Override
    public void loadPage(int start) {
        // Read on every page load, load-more pages included. The value goes into the sixth request
        // argument, where the superclass passes 0.
        int suggestionMax = ((Integer) appConfig.f(AppConfig::getAssetsSuggestionMax).j(0)).intValue();
        // As in the superclass, a missing queue or object type sends nothing, and the ordinal
        // picks the request.
        if (!(App.instance.services.requestQueue == null || this.objectType == null)) {
            int ordinal = this.objectType.ordinal();
            if (ordinal != 1) {
                if (ordinal != 5) {
                    // Other ordinals, the playlist request among them, use the superclass
                    // unchanged.
                    super.loadPage(start);
                } else {
                    ((RequestExecutor) App.instance.services.requestQueue).loadCollectionAssets(this.parentId, "collection", this.group, start, this.category, suggestionMax, new ResponseCallback<ShowAssetsContent>() {
                        @Override
                        public final void onResponse(DataResult<ShowAssetsContent> result) {
                            onShowAssetsLoaded(result);
                        }
                    });
                }
            } else {
                ((RequestExecutor) App.instance.services.requestQueue).loadShowAssets(this.parentId, "show", this.group, start, this.category, suggestionMax, new ResponseCallback<ShowAssetsContent>() {
                    @Override
                    public final void onResponse(DataResult<ShowAssetsContent> result) {
                        onShowAssetsLoaded(result);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_list_with_suggested, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // super runs first, so the main row's adapter and title exist before the suggested row is
        // built.
        super.onViewCreated(view, bundle);
        RowState rowState = new RowState(null);
        // Like the superclass's details row, except that details also show when only
        // loadingDisabled is set.
        rowState.showDetails = this.restricted || loadingDisabled;
        rowState.showProgress = false;
        rowState.title = null;
        rowState.filter = null;
        rowState.showHeader = true;
        rowState.grid = false;
        rowState.singleRow = true;
        rowState.fullWidth = false;
        rowState.animated = false;
        rowState.compact = false;
        rowState.showDescription = false;
        rowState.showDate = false;
        this.suggestedAdapter = RowPresenter.createAdapter(this, rowState);
        RecyclerView suggestedRecyclerView = (RecyclerView) view.findViewById(R.id.suggestedRecyclerView);
        suggestedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        suggestedRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Full theme spacing per edge for the suggested cards.
        suggestedRecyclerView.addItemDecoration(new EdgeSpacingDecoration(itemSpacing));
        suggestedRecyclerView.setAdapter(this.suggestedAdapter);
        TextStyleProvider.TextStyle style = App.instance.services.textStyles().getRowTitleStyle();
        this.suggestedTitleView = (TextView) view.findViewById(R.id.suggestedTitle);
        // A playlist gets a blank title, but the view is still made visible below.
        if (this.objectType == ObjectType.PLAYLIST) {
            this.suggestedTitleView.setText("");
        }
        TextView textView = this.suggestedTitleView;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            this.suggestedTitleView.setTypeface(style.typeface);
            Integer defaultTextSize = AppConstants.DEFAULT_TEXT_SIZE;
            this.suggestedTitleView.setTextSize(style.size);
            this.suggestedTitleView.setTextColor(style.color);
            TextView titleView = this.suggestedTitleView;
            int spacing = this.itemSpacing;
            // Horizontal padding is twice the spacing and vertical padding equals it: spacing 10
            // gives 20 left and right, and 10 top and bottom.
            titleView.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            ConfigLoader.applyTextStyle(this.suggestedTitleView);
        }
    }

    @Override
    public void onShowAssetsLoaded(DataResult<ShowAssetsContent> result) {
        // super appends the main items first; a failed reply is then logged a second time here.
        super.onShowAssetsLoaded(result);
        try {
            List<CODESContentObject> suggested = result.get().getSuggested();
            // Unlike the main row, suggestions replace the previous set on each reply. An empty
            // set leaves the old items in the adapter and only hides the title.
            if (suggested.size() > 0) {
                this.suggestedAdapter.items.clear();
                this.suggestedAdapter.addItems(suggested);
                this.suggestedAdapter.notifyDataSetChanged();
                TextView shownTitleView = this.suggestedTitleView;
                if (shownTitleView != null) {
                    shownTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                TextView textView = this.suggestedTitleView;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
