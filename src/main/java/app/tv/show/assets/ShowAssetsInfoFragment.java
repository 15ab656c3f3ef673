/*
 * Details-screen variant with a 16:9 poster and an info overlay. Clicking the poster or the info
 * button calls toggleInfo, which swaps between the default state (overlay and blur hidden, info
 * button shown) and the open state (overlay and blur shown, info button hidden). The overlay's own
 * click listener toggles it back closed. The view fields are found in onViewCreated and each use
 * checks them for null.
 */
package app.tv.show.assets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.otty.androidtv.R;

import app.core.util.ActivityDataMapper;

public class ShowAssetsInfoFragment extends ShowAssetsFragment {
    public View blurView;
    public View infoView;
    public View showsInfoLayout;

    @Override
    public void layoutPoster(View view) {
        // Same rounding as the detail variant: a 1280 width gives 80*9 = 720.
        this.showImage.getLayoutParams().height = ActivityDataMapper.getScreenWidth() / 16 * 9;
    }

    public final void showDefaultState() {
        View view = this.showsInfoLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = this.infoView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        View view3 = this.blurView;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
    }

    public final void toggleInfo() {
        // Does nothing until the overlay view exists; a visible overlay (0 is View.VISIBLE) is
        // closed back to the default state.
        if (this.showsInfoLayout != null) {
            if (this.showsInfoLayout.getVisibility() == 0) {
                showDefaultState();
                return;
            }
            View view = this.infoView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = this.showsInfoLayout;
            // The overlay gets a fresh ShowsInfoClick each time it opens, so clicking it calls
            // toggleInfo and closes it.
            View.OnClickListener showsInfoClick = new ShowsInfoClick(this);
            if (view2 != null) {
                view2.setOnClickListener(showsInfoClick);
            }
            if (this.showsInfoLayout != null) {
                this.showsInfoLayout.setVisibility(View.VISIBLE);
            }
            if (this.blurView != null) {
                this.blurView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When no content object came in the arguments, handleMissingContent runs here, before any
        // view is built.
        if (contentObject == null) {
            handleMissingContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tv_assets, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // showsInfoLayout is assigned in the same expression that passes it to bindInfoLayout, so
        // toggleInfo later sees that same view.
        bindInfoLayout(this.showsInfoLayout = view.findViewById(R.id.showsInfoLayout));
        this.infoView = view.findViewById(R.id.info);
        this.blurView = view.findViewById(R.id.blurViewShow);
        this.showImage.setOnClickListener(new ShowImageClick(this));
        View infoView = this.infoView;
        View.OnClickListener infoViewClick = new InfoViewClick(this);
        if (infoView != null) {
            infoView.setOnClickListener(infoViewClick);
        }
        // Runs last, so the screen always opens with the overlay closed whatever the layout's
        // initial visibility is.
        showDefaultState();
    }
}
