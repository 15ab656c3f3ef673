package app.feed.inline;

import com.prinorix.entity.CODESContentObject;

public class ShowcaseRow extends ContentRow {
    public ShowcaseRow(InlineRowHolder.InlineRowConfig config) {
        // The helper runs inside the super call because Java allows no statement before it, so
        // base constructors already see SHOWCASE.
        super(withShowcaseType(config));
    }

    // The row type is set before the base constructors see the config.
    private static InlineRowHolder.InlineRowConfig withShowcaseType(InlineRowHolder.InlineRowConfig config) {
        // This mutates the caller's config object; its type stays SHOWCASE afterwards.
        config.type = InlineRowHolder.RowType.SHOWCASE;
        return config;
    }

    @Override
    public void bind(int position, CODESContentObject item) {
        super.bind(position, item);
    }
}
