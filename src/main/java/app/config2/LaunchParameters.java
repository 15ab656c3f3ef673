package app.config2;

import java.util.ArrayList;
import java.util.List;

import com.prinorix.entity.CODESContentObject;

/** What to open at launch: a link, or content; a notification id is handled only once. */
public class LaunchParameters extends BaseConfigEntity {

    @JsonField.Name("link")
    private String link;

    @JsonField.Name("notification_id")
    private String notificationId;

    @JsonField.Name("content")
    private List<CODESContentObject> content;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public List<CODESContentObject> getContent() {
        return content != null ? content : new ArrayList<>();
    }
}
