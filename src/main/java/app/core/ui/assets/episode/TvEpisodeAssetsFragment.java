package app.core.ui.assets.episode;

/** Episode details on TV devices. */
public class TvEpisodeAssetsFragment extends BaseAssetsFragment {
}
