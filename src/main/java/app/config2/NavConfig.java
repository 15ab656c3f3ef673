/*
 * Holds the left and right button lists of a section; either getter returns null when its key is
 * absent, and the setters replace a list whole rather than merging.
 */
package app.config2;

import java.util.List;

/** The toolbar buttons of a section ("nav"). */
public class NavConfig extends BaseConfigEntity {

    @JsonField.Name("left_items")
    private List<NavItem> leftItems;

    @JsonField.Name("right_items")
    private List<NavItem> rightItems;

    public List<NavItem> getLeftItems() {
        return leftItems;
    }

    public void setLeftItems(List<NavItem> leftItems) {
        this.leftItems = leftItems;
    }

    public List<NavItem> getRightItems() {
        return rightItems;
    }

    public void setRightItems(List<NavItem> rightItems) {
        this.rightItems = rightItems;
    }
}
