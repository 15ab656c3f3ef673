/*
 * Config entity holding a style, link and title, each named by its @JsonName key and exposed
 * read-only through getters.
 */
package app.config;

import app.config2.BaseConfigEntity;
import app.config.model.json.JsonName;

public final class ResourceInfo extends BaseConfigEntity {

  @JsonName("style")
  private String style;

  @JsonName("link")
  private String link;

  @JsonName("title")
  private String title;

  public String getStyle() {
    return style;
  }

  public String getLink() {
    return link;
  }

  public String getTitle() {
    return title;
  }

}
