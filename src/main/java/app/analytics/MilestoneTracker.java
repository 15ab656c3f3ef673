package app.analytics;

import com.prinorix.entity.Video;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The lifetime minutes watched that count as milestones, highest first, and those already reported. */
public class MilestoneTracker {
    public final int[] thresholds = {7200, 5760, 2880, 1440, 720, 360, 60, 30, 15, 5};
    public Set<String> reportedMilestones = new HashSet<>();

    /** The parameters sent with a milestone: the video watched when it was reached. */
    public Map<String, Object> buildParams(Video video) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", video.getId());
        params.put("name", video.getName());
        params.put("parent_id", video.getParentId());
        return params;
    }
}
