package app.core.ui.helpers.pager;

import androidx.fragment.app.FragmentManager;

import com.prinorix.entity.CODESContentObject;

import java.util.List;

/**
 * The pages of the looping featured carousel: the items, led by copies of the last two, so that
 * page loopStart shows the first item and page loopEnd the last one. Leaving either end, the
 * fragment jumps to the page showing the same items on the other side.
 */
public class FeaturedPagerAdapter extends PagedContentAdapter {
    public static final int DEFAULT_START_POSITION = 0;
    public final int loopStart;
    public final int loopEnd;

    public FeaturedPagerAdapter(FragmentManager fragmentManager, List<CODESContentObject> content) {
        super(fragmentManager, null);
        int count = content == null ? 0 : content.size();
        if (count >= 2) {
            items.add(content.get(count - 2));
            items.add(content.get(count - 1));
            items.addAll(content);
            loopStart = 2;
            loopEnd = count + 1;
        } else {
            if (count == 1) {
                items.addAll(content);
            }
            loopStart = 0;
            loopEnd = Math.max(0, count - 1);
        }
    }
}
