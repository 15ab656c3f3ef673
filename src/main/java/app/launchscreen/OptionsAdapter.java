/*
 * RecyclerView adapter for the launch screen's option buttons. Each holder is styled once from the
 * display config when it is created, then re-bound per item with a title and background. The
 * adapter passes its OptionListener to every holder it creates, and the holder's click listener
 * forwards clicks to it. A subclass changes row behaviour and size by overriding createHolder and
 * the holder's applyLayout.
 */
package app.launchscreen;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ConfigManager;
import app.config.ResourceInfo;
import app.config2.AppTheme;
import app.ui.helpers.AppUtils;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

import java.util.ArrayList;
import java.util.List;

import l.a.t_2;

public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OptionListener listener;
    public List<ResourceInfo> items = new ArrayList<>();

    /**
     * Declares no methods; the click listeners cast it to LaunchScreenFragment to report a choice.
     */
    public interface OptionListener {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public OptionsAdapter(OptionListener optionListener) {
        this.listener = optionListener;
    }

    /**
     * Out-of-range positions, including -1 for no selection, return null instead of throwing.
     */
    public ResourceInfo getItem(int i) {
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((OptionViewHolder) viewHolder).bind(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        OptionViewHolder createHolder = createHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.launchscreen_list_item, viewGroup, false));
        // Copied into each new holder because the holder classes are static and have no reference
        // to the adapter.
        createHolder.listener = this.listener;
        return createHolder;
    }

    public OptionViewHolder createHolder(View view) {
        return new DefaultOptionViewHolder(view);
    }

    public abstract static class OptionViewHolder extends RecyclerView.ViewHolder {
        public int backgroundColor;
        public RoundRectLayout cardView;
        public OptionListener listener;
        public int padding;
        public int textStyle;
        public TextView titleView;
        public t_2<AppTheme> textStyleSource = ConfigManager.getDisplayConfig();

        /**
         * The root of the inflated row must be a RoundRectLayout. The margin and colours are read
         * from the display config before applyLayout uses them. Because applyLayout is called from
         * this constructor, an override runs before the subclass constructor body.
         */
        public OptionViewHolder(View view) {
            super(view);
            this.cardView = (RoundRectLayout) view;
            this.titleView = (TextView) this.itemView.findViewById(R.id.title);
            this.padding = (Integer) this.textStyleSource.f(AppTheme::getButtonMargin).j(0);
            this.backgroundColor = (Integer) this.textStyleSource.f(AppTheme::getButtonColor).j(-1);
            this.textStyle = (Integer) this.textStyleSource.f(AppTheme::getButtonTextColor).j(-1);
            applyLayout();
        }

        public void bind(ResourceInfo resourceInfo) {
            // Holders are recycled, so both branches set the background: a "dimmed" style in any
            // letter case makes it transparent, and any other style restores the configured
            // colour.
            if (!TextUtils.isEmpty(resourceInfo.getStyle()) && resourceInfo.getStyle().equalsIgnoreCase("dimmed")) {
                this.cardView.setBackgroundColor(0);
            } else {
                this.cardView.setBackgroundColor(this.backgroundColor);
            }
            this.titleView.setText(AppUtils.resolveName(this.itemView.getContext(), resourceInfo.getTitle()));
        }

        public void applyLayout() {
            int i = this.padding;
            // Fixed 50 dp height, with the configured button margin on all four sides.
            this.itemView.getLayoutParams().height = AppUtils.dpToPx(50.0f);
            ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).setMargins(i, i, i, i);
            this.cardView.setBackgroundColor(this.backgroundColor);
            AppUtils.applyTextStyleWithColor(this.titleView, App.instance.services.getFontProvider().getDefaultFont(), this.textStyle);
        }
    }

    public static class DefaultOptionViewHolder extends OptionViewHolder {
        @Override
        public void bind(ResourceInfo resourceInfo) {
            super.bind(resourceInfo);
            this.itemView.setOnClickListener(new OptionClickListener(this, resourceInfo));
        }

        @Override
        public void applyLayout() {
            super.applyLayout();
        }

        public DefaultOptionViewHolder(View view) {
            super(view);
        }
    }
}
