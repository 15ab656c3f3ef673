package app.ui.navigation;

/** Where the main screen's navigation is: the section shown. */
public class NavigationController {
    public String currentSectionId;
}
