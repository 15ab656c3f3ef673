package app.config2.forms;

import app.config2.BaseConfigEntity;
import app.config2.JsonField;

/** What a form button does: the link it opens or submits to. */
public class FormAction extends BaseConfigEntity {

    @JsonField.Name("link")
    private String link;

    @JsonField.Name("title")
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
