/*
 * resolve maps each item's ObjectType to a resolver in the static map and falls back to a plain
 * card. RowAdapter packs that layout and the item's kind (post, user or other) into one view type
 * and unpacks it in onCreateViewHolder to pick the holder class and layout. The adapter also keeps
 * a selected position, draws it only while focused is set, and can turn a click on a restricted
 * item into a login prompt.
 */
package app.ui.catalog;

import android.view.View;
import android.view.ViewGroup;

import com.otty.androidtv.R;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.EnumMap;
import java.util.Map;

import app.config.permissions.PermissionRepository;
import app.config2.SectionItem;
import app.feed.inline.ContentRow;
import app.feed.inline.InlineRowHolder;
import app.feed.inline.PostRow;
import app.feed.inline.ShowcaseRow;
import app.feed.inline.UserRow;
import app.util.DeviceUtils;

/**
 * Makes the adapters of the content rows: each item gets a card layout from the resolver of its
 * type (LayoutType) and a holder for its kind (post, user, showcase or plain content card).
 */
public final class RowPresenter {

    /** The card layouts; each names the layout put in the card's image stub. */
    public enum LayoutType {
        /**
         * Several layouts share a resource, but they still differ as view types because the
         * ordinal, not the resource, goes into the view type.
         */
        VIDEO(R.layout.item_card),
        VIDEO_WITH_DETAILS(R.layout.item_card_details),
        VIDEO_WITH_PROGRESS(R.layout.item_card),
        VIDEO_COLLECTION_MODE(R.layout.item_card_details),
        SHOWCASE(R.layout.item_card),
        SHOWCASE_VIDEO(R.layout.item_card),
        SIMPLE(R.layout.item_card),
        SIMPLE_WITH_DETAILS(R.layout.item_card_details),
        BOOK(R.layout.item_card),
        BOOK_WITH_DETAILS(R.layout.item_card_details),
        WEBSITE(R.layout.item_card),
        WEBSITE_WITH_DETAILS(R.layout.item_card_details),
        IMAGE(R.layout.item_card),
        CATEGORY(R.layout.item_card),
        INFO(R.layout.item_card_details),
        NOTIFICATION(R.layout.item_card_details),
        COMMENT(R.layout.item_card_details);

        public final int layoutResId;

        LayoutType(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public boolean isShowcase() {
            return this == SHOWCASE || this == SHOWCASE_VIDEO;
        }
    }

    /** Picks the card layout of an item. */
    public interface LayoutResolver {
        /**
         * resolve calls this with the row's options; the result must not be null, since
         * getItemViewType takes its ordinal.
         */
        LayoutType resolveLayout(CODESContentObject item, ContentDisplayOptions options);
    }

    /** The row's fragment: gets the clicks, and asks for a login when a card needs one. */
    public interface Listener extends ContentListAdapter.Listener {
        /**
         * RowAdapter calls this with login_to_watch and event_login_prompt when a user who is not
         * logged in clicks a restricted card.
         */
        void promptLogin(int messageResId, int cta);

        /** The row's items were dropped. */
        default void onRowDataCleared() {
        }
    }

    /**
     * The static block fills the map once, and every adapter shares it. A type with no entry, such
     * as USER, falls back in resolve to SIMPLE or SIMPLE_WITH_DETAILS.
     */
    public static final Map<ObjectType, LayoutResolver> resolvers = new EnumMap<>(ObjectType.class);

    static {
        resolvers.put(ObjectType.VIDEO, VideoLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.AUDIO, VideoLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.NEWS, VideoLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.SHOW, ShowcaseLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.COLLECTION, ShowcaseLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.PLAYLIST, ShowcaseLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.BOOK, BookLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.GAME, ImageCardResolver.INSTANCE);
        resolvers.put(ObjectType.POST, ImageLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.COMMENT, CommentLayoutResolver.INSTANCE);
        resolvers.put(ObjectType.INFO, InfoLayoutResolver.INSTANCE);
    }

    private RowPresenter() {
    }

    /** The adapter of a home row. */
    public static ContentListAdapter create(Listener listener, RowState state) {
        return new RowAdapter(listener, state);
    }

    /** The adapter of a group or suggestion list. */
    public static ContentListAdapter createAdapter(Listener listener, RowState state) {
        return new RowAdapter(listener, state);
    }

    /** The layout of an item: its type's resolver, or the plain card. */
    public static LayoutType resolve(CODESContentObject item, ContentDisplayOptions options) {
        ObjectType type = item == null ? null : ObjectType.findObjectTypeByTypename(item.getType());
        LayoutResolver resolver = type == null ? null : resolvers.get(type);
        // A null item or an unregistered type takes the fallback: SIMPLE_WITH_DETAILS when
        // showTitle is set, otherwise SIMPLE.
        return resolver != null ? resolver.resolveLayout(item, options) : options.showTitle
                ? LayoutType.SIMPLE_WITH_DETAILS : LayoutType.SIMPLE;
    }

    /**
     * The cards of a row. The selected card is marked while the row has the focus; a click on a
     * card that needs permissions a guest lacks asks for a login instead.
     */
    public static class RowAdapter extends SelectableContentAdapter implements RowClickListener {
        /**
         * It is negative, so it can never equal a packed view type, which is always zero or more.
         */
        private static final int FOOTER = -1;
        public final RowState state;
        public final ContentDisplayOptions options;
        public boolean focused;
        public boolean animateGifs;

        public RowAdapter(Listener listener, RowState state) {
            this.listener = listener;
            this.state = state;
            this.options = ContentDisplayOptions.of(state);
        }

        @Override
        public int getItemViewType(int position) {
            CODESContentObject item = getItem(position);
            if (item == null) {
                return FOOTER;
            }
            InlineRowHolder.RowType kind = ObjectType.POST.isTypeFor(item) ? InlineRowHolder.RowType.POST
                    : ObjectType.USER.isTypeFor(item) ? InlineRowHolder.RowType.USER : InlineRowHolder.RowType.VIDEO;
            // The view type is the kind's ordinal times 64 plus the layout's ordinal. Example:
            // kind ordinal k with INFO (ordinal 14) gives 64k + 14; onCreateViewHolder gets k back
            // by dividing by 64 and 14 back as the remainder. This works only while LayoutType has
            // fewer than 64 values; it has 17.
            return kind.ordinal() * 64 + resolve(item, options).ordinal();
        }

        @Override
        public InlineRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            InlineRowHolder.InlineRowConfig config = new InlineRowHolder.InlineRowConfig();
            SectionItem item = state.getItem();
            config.state = item;
            config.parent = parent;
            config.liveMode = state.isEpg;
            config.widescreen = item != null && item.isWidescreen();
            config.selectable = true;
            config.showsDetails = options.showDetails;
            config.aspectRatio = state.scaleFactor;
            // The footer is handled before decoding, because -1 % 64 is -1, an invalid index into
            // values().
            if (viewType == FOOTER) {
                config.type = InlineRowHolder.RowType.FOOTER;
                config.layoutResId = R.layout.item_card_details;
                return new ContentRow(config);
            }
            LayoutType layout = LayoutType.values()[viewType % 64];
            InlineRowHolder.RowType kind = InlineRowHolder.RowType.values()[viewType / 64];
            config.layoutResId = layout.layoutResId;
            config.type = kind;
            // Post and user cards replace the resolved layout with their own; showcase and content
            // cards keep it.
            if (kind == InlineRowHolder.RowType.POST) {
                config.layoutResId = R.layout.item_card_post;
                return new PostRow(config);
            } else if (kind == InlineRowHolder.RowType.USER) {
                config.layoutResId = R.layout.item_card_user;
                return new UserRow(config);
            } else if (layout.isShowcase()) {
                return new ShowcaseRow(config);
            }
            return new ContentRow(config);
        }

        @Override
        public void onBindViewHolder(InlineRowHolder holder, int position) {
            // Holders are reused across positions, so these fields are set again on every bind.
            holder.animateGifs = animateGifs;
            holder.clickListener = this;
            // A card is drawn selected only while the row is focused and it sits at
            // selectedPosition.
            holder.itemView.setSelected(focused && position == selectedPosition);
            holder.bind(position, getItem(position));
            holder.onSelectionChanged(holder.itemView.isSelected());
        }

        /** Makes the card at the position the selected one and tells the listener about it. */
        public void select(int position) {
            // Reselecting the current card, or an index outside 0 to itemCount-1, causes no rebind
            // and no listener call.
            if (position == selectedPosition || position < 0 || position >= getItemCount()) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = position;
            // Both cards are rebound so that onBindViewHolder recomputes their selected state.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            CODESContentObject item = getItem(position);
            // A null footer item still moves the selection but is not reported to the listener.
            if (item != null && listener instanceof OnContentSelectedListener) {
                ((OnContentSelectedListener) listener).onContentSelected(item);
            }
        }

        @Override
        public void onItemClick(View view, CODESContentObject item) {
            // A login prompt appears only when all four checks hold: the item needs permissions,
            // the user is not logged in, PermissionRepository marks it restricted, and the
            // listener can prompt. Otherwise the click is passed on, even for a null item.
            if (item != null && !item.getRequiredPermissions().isEmpty() && !DeviceUtils.isLoggedIn()
                    && PermissionRepository.isRestricted(view.getContext(), item) && listener instanceof RowPresenter.Listener) {
                ((RowPresenter.Listener) listener).promptLogin(R.string.login_to_watch, R.string.event_login_prompt);
            } else if (listener instanceof ContentListAdapter.Listener) {
                ((ContentListAdapter.Listener) listener).onItemClick(view, item);
            }
        }
    }
}
