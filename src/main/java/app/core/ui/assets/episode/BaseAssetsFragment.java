/*
 * Episode details screen: onCreate reads the episode from the arguments, and onViewCreated fills
 * the inflated layout with its name, description and thumbnail and wires the play button to the
 * hosting activity. The arguments must hold a Video under PARAM_EPISODE before the fragment is
 * created, and the host must be a CODESMainActivity, or the casts fail.
 */
package app.core.ui.assets.episode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

/**
 * The details screen of an episode ("param_episode"): poster, name, description and a play
 * button, which plays it the way the main screen plays episodes.
 */
public class BaseAssetsFragment extends Fragment {
    public static final String PARAM_EPISODE = "param_episode";

    public Video episode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        episode = (Video) requireArguments().getSerializable(PARAM_EPISODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_assets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.episode_title)).setText(episode.getName());
        ((TextView) view.findViewById(R.id.episode_description)).setText(episode.getDescriptionOrBrief());
        // For a null or empty thumbnail URL no load is started, and the image view stays as
        // inflated.
        if (!TextUtils.isEmpty(episode.getThumbnailUrl())) {
            App.instance.services.getImageLoader().load(episode.getThumbnailUrl(), (ImageView) view.findViewById(R.id.episode_thumbnail));
        }
        View play = view.findViewById(R.id.episode_play);
        play.setOnClickListener(clicked -> ((CODESMainActivity) requireActivity()).openEpisode(episode));
        // Focus starts on the play button, so pressing select plays the episode at once.
        play.requestFocus();
    }
}
