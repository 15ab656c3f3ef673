/*
 * Fragment holding a cast button that starts hidden and is wired to a click listener built with
 * this fragment. onCastButtonClicked only logs that casting is disabled and starts the opening
 * animation on the button. The cast manager is taken from App.instance.component when the fragment
 * is constructed, so that component must exist before the fragment is created.
 */
package i.g.cast;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.main.casting.CastManager;
import app.config2.AppConfig;
import app.home.rows.SectionBaseFragment;
import app.main.nocast.DisabledCastManager;
import com.prinorix.app.App;
import com.otty.androidtv.R;

import java.util.Objects;
import timber.log.Timber;

public class CastButtonFragment extends SectionBaseFragment {
    public boolean castAvailable = false;
    public final CastManager castManager = App.instance.component.getCastManager();
    public ImageView castButton;
    public void onCastButtonClicked() {
        Timber.Tree tree = Timber.asTree();
        tree.d("onChromeCastButtonClicked");
        Objects.requireNonNull(castManager);
        tree.d("opening connection");
        // The injected manager must be a DisabledCastManager; any other implementation makes this
        // cast throw ClassCastException.
        Objects.requireNonNull((DisabledCastManager) castManager);
        tree.w("casting disabled");
        // The cast_openning drawable must be an animation list, because the background is cast to
        // AnimationDrawable before start().
        castButton.setBackgroundResource(R.drawable.cast_openning);
        ((AnimationDrawable) castButton.getBackground()).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // castAvailable is derived from AppConfig::hasVizbeeId through the inherited config, with
        // Boolean.FALSE supplied as the fallback.
        castAvailable = (Boolean) config.f(AppConfig::hasVizbeeId).j(Boolean.FALSE);
        Timber.w("casting disabled");
    }

    @Override
    public void onStart() {
        super.onStart();}

    @Override
    public void onStop() {
        super.onStop();}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_cast_button, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        castButton = (ImageView) view.findViewById(R.id.chromeCastButton);
        // The button is hidden right after lookup, whatever castAvailable holds.
        castButton.setVisibility(View.GONE);
        castButton.setOnClickListener(new CastButtonClickListener(this));
    }
}
