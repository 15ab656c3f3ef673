package app.core.ui.assets.episode;

/** Episode details in the older look, chosen by the theme's legacy-episodes flag. */
public class LegacyEpisodeAssetsFragment extends BaseAssetsFragment {
}
