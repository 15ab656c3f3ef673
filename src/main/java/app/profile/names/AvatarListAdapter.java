/*
 * RecyclerView adapter for the avatar grid: one cell per entry of avatars, optionally followed by
 * a single footer cell with a progress bar. Binding the footer while showFooter is set asks the
 * fragment behind footerHandler for more avatars, once each time a handler is assigned. Avatar
 * cells come from createAvatarHolder, which by default yields AvatarClickHolder. Holders style
 * themselves from the display config when they are built; on bind they load the thumbnail and
 * attach an AvatarClickListener that reports the pick to pickerHost. Callers change avatars and
 * showFooter directly, and the adapter issues no notify calls for them.
 */
package app.profile.names;

import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.Avatar;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.ui.images.AvatarLoader;

import l.a.t_2;

import java.util.ArrayList;
import java.util.List;

public class AvatarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_AVATAR = 1;
    /**
     * Public and mutable; every count and bind reads it afresh rather than from a copy.
     */
    public List<Avatar> avatars = new ArrayList<>();

    public AvatarPickerHost pickerHost;
    public boolean showFooter = false;
    public FooterHandler footerHandler;

    public AvatarListAdapter(AvatarPickerHost pickerHost) {
        this.pickerHost = pickerHost;
    }

    @Override
    public int getItemCount() {
        // Example: 12 avatars with showFooter set give 13 items, and position 12 is the footer.
        int count = avatars.size();
        if (showFooter) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot right after the last avatar is always the footer type. When showFooter is
        // false, getItemCount stops before that slot, so it is never bound.
        if (position == avatars.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_AVATAR;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // footerHandler is cleared after one request, so rebinding the footer does not request
            // again. It must be assigned again before another request can happen.
            if (showFooter && this.footerHandler != null) {
                ((BaseProfileFragment) footerHandler).requestAvatars();
                footerHandler = null;
            }
            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            footerHolder.itemView.setVisibility(showFooter ? View.VISIBLE : View.INVISIBLE);
        } else if (getItemViewType(position) == TYPE_AVATAR) {
            AvatarHolder listHolder = (AvatarHolder) holder;
            listHolder.bindAvatar(getAvatar(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_AVATAR gets a footer holder.
        if (viewType == TYPE_AVATAR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_list_item, parent, false);
            AvatarHolder holder = createAvatarHolder(view);
            // Each avatar holder copies the adapter's host when it is created, so a later change
            // to pickerHost only reaches holders created afterwards.
            holder.pickerHost = pickerHost;
            return holder;
        } else {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false));
        }
    }

    /**
     * Override point for the avatar holder type; the default makes cells clickable.
     */
    public AvatarHolder createAvatarHolder(View view) {
        return new AvatarClickHolder(view);
    }

    public abstract static class AvatarHolder extends RecyclerView.ViewHolder {

        public AvatarPickerHost pickerHost;
        public t_2<AppTheme> profileOptional = ConfigManager.getDisplayConfig();
        public AvatarLoader imageLoader = App.instance.services.getImageLoader();
        public final int cardMargin;
        public RoundRectLayout cardLayout;
        public ImageView avatarImage;

        /**
         * The field initializers for the theme and the image loader run before this constructor
         * body. That lets applyLayout, called below and including subclass overrides, already use
         * them.
         */
        public AvatarHolder(View itemView) {
            super(itemView);
            // Example: an edge margin of 20 gives cardMargin 20, which applyLayout splits into 10
            // on each side, so neighbouring cards sit 20 apart.
            this.cardMargin = profileOptional.f(AppTheme::getEdgeMarginValue).j(0);

            cardLayout = (RoundRectLayout) itemView;
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            applyLayout();
        }

        public void bindAvatar(Avatar avatar) {
            if (avatarImage != null) {
                imageLoader.loadImage(avatar.getThumbnailUrl(), avatarImage, R.drawable.avatar_list_placeholder);
            }
        }

        public void applyLayout() {
            int margin = cardMargin / 2;
            // Margins and the square aspect ratio are applied only when the item already has
            // RecyclerView layout params.
            if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).setMargins(margin, margin, margin, margin);
                cardLayout.setAspectRatio(1.0);
            }
        }
    }

    /**
     * Default holder: it adds click handling and theme border styling on top of AvatarHolder.
     */
    public static class AvatarClickHolder extends AvatarHolder {

        public AvatarClickHolder(View view) {
            super(view);
        }

        @Override
        public void bindAvatar(Avatar avatar) {
            super.bindAvatar(avatar);
            itemView.setOnClickListener(null);
            // Holders are recycled, so the listener is replaced on every bind to capture the
            // avatar now shown.
            itemView.setOnClickListener(new AvatarClickListener(this, avatar));
        }

        @Override
        public void applyLayout() {
            super.applyLayout();
            boolean useRoundCorners = (Boolean) profileOptional.f(ConstantFalseFunction.INSTANCE).j(Boolean.FALSE);
            int round = profileOptional.f(AppTheme::getContentThumbRadius).j(0);
            boolean hasBorder = profileOptional.f(AppTheme::isContentBorderEnabled).j(Boolean.FALSE);
            int color = profileOptional.f(AppTheme::getContentBorderColorValue).j(0);
            int borderWidth = profileOptional.f(AppTheme::getContentBorderThicknessValue).j(0);
            if (useRoundCorners) {
                cardLayout.setCornerRadius(round);
            }
            // The border uses the theme's border colour and thickness, and is drawn only when the
            // theme enables it.
            if (hasBorder) {
                cardLayout.setStroke(color, borderWidth);
            }
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.progress);
            // findViewById returns null if the footer layout has no progress view, and the styling
            // is skipped in that case.
            if (progressBar != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0xFF000000, 0xFFFFFF));
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getAvatarCount() {
        return avatars.size();
    }

    public Avatar getAvatar(int index) {
        // Out-of-range indexes, including negative ones, yield null instead of throwing.
        if (index >= 0 && index < avatars.size()) {
            return avatars.get(index);
        }
        return null;
    }

    /**
     * Marker interfaces with no methods. The code here casts their implementations to
     * BaseProfileFragment to call into them.
     */
    public interface AvatarPickerHost {
    }

    public interface FooterHandler {
    }
}
