/*
 * Stepping interface over a selectable list, implemented here by NameListAdapter.
 */
package app.profile.names;

public interface SelectionNavigator {

    boolean moveNext();

    boolean moveToFirst();

    boolean movePrevious();

    void setActive(boolean selectionActive);

    int getCurrentPosition();
}
