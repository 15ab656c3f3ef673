/*
 * Details-screen variant that forTheme picks when the theme shows asset details: a full-width 16:9
 * poster and an extra subtitle line that holds a show's formatted meta.
 */
package app.tv.show.assets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.entity.Show;
import com.otty.androidtv.R;

import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;

public class ShowAssetsDetailFragment extends ShowAssetsFragment {
    public TextView subtitleView;

    @Override
    public void layoutPoster(View view) {
        // Integer division runs first, so the height rounds down to a multiple of 9: width 1920
        // gives 120*9 = 1080, and width 1000 gives 62*9 = 558.
        this.showImage.getLayoutParams().height = ActivityDataMapper.getScreenWidth() / 16 * 9;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_assets_with_detail, viewGroup, false);
        // The subtitle view is assigned here, before onViewCreated, which writes its text and
        // relies on it being non-null.
        this.subtitleView = (TextView) inflate.findViewById(R.id.tvSubTitle);
        AppUtils.applyTextStyle(this.subtitleView, subtitleStyle);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The base class binds contentObject and the poster first, so the subtitle logic below
        // sees a loaded object.
        super.onViewCreated(view, bundle);
        if (lightOverlay) {
            View frame = view.findViewById(R.id.showFrameLayout);
            if (frame != null) {
                frame.setBackgroundColor(-1996488705);
            }
            descriptionView.setTextColor(descriptionTextColor);
        }
        if (contentObject instanceof Show) {
            this.subtitleView.setText(AppUtils.formatShowMeta(getContext(), ((Show) contentObject).getMeta()));
        } else {
            // Any non-show content gets an empty subtitle rather than whatever text the view had
            // before.
            this.subtitleView.setText("");
        }
    }
}
