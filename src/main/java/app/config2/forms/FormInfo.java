package app.config2.forms;

import app.config2.BaseConfigEntity;
import app.config2.JsonField;

/** A form of the remote config ("forms"), by name. */
public class FormInfo extends BaseConfigEntity {

    @JsonField.Name("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
