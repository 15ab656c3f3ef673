package app.ui.video.detail;

import app.core.ui.assets.episode.BaseAssetsFragment;

/** Episode details on phones and tablets. */
public class EpisodeAssetsFragment extends BaseAssetsFragment {
}
