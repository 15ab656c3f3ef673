package app.core.data.model;

import java.util.List;

import app.config2.BaseConfigEntity;
import app.config2.JsonField;

/** The sections that play as channels ("ofs_config" of the remote config). */
public class OfsConfig extends BaseConfigEntity {

    @JsonField.Name("section_ids")
    private List<String> sectionIds;

    public List<String> getSectionIds() {
        return sectionIds;
    }
}
