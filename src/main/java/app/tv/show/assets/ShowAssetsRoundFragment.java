/*
 * Details-screen variant that forTheme picks for a nonzero thumbnail corner radius: the poster
 * sits in a RoundRectLayout sized to part of the screen width. Corner radius and border are
 * applied only when the matching settings allow them. With a light overlay it also recolors the
 * frame and the description text, as the detail variant does.
 */
package app.tv.show.assets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

import app.core.util.ActivityDataMapper;

public class ShowAssetsRoundFragment extends ShowAssetsFragment {
    @Override
    public void layoutPoster(View view) {
        RoundRectLayout roundRectLayout = (RoundRectLayout) view.findViewById(R.id.ivShowLayout);
        // The poster takes 35% of the screen width, and its height follows from integer math: 1920
        // gives width 672, then 672/16 = 42, times 9 = 378.
        int width = (int) (ActivityDataMapper.getScreenWidth() * 0.35d);
        int height = (width / 16) * 9;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(this.posterMargin, this.posterMargin, this.posterMargin, this.posterMargin);
        if (roundRectLayout != null) {
            roundRectLayout.setLayoutParams(layoutParams);
            // 1.7777778 is 16 divided by 9, the same ratio the height above is computed from.
            roundRectLayout.setAspectRatio(1.7777778f);
            if (roundedCorners) {
                roundRectLayout.setCornerRadius(cornerRadius);
            }
            // A border is drawn only when it is enabled and both its width and its color are
            // nonzero.
            if (showBorder && this.borderWidth != 0 && this.borderColor != 0) {
                roundRectLayout.setStroke(this.borderColor, this.borderWidth);
            }
        }
        ActivityDataMapper.applyOverscanInset(roundRectLayout, getResources().getDimensionPixelOffset(R.dimen.overscan_inset));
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
        if (lightOverlay) {
            View frame = view.findViewById(R.id.showFrameLayout);
            if (frame != null) {
                frame.setBackgroundColor(-1996488705);
            }
            descriptionView.setTextColor(descriptionTextColor);
        }
    }
}
