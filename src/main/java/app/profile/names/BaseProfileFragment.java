/*
 * Lets the user build a screen name from three name lists (first, middle, last) and pick an
 * avatar, then either hands both to a registration screen or sends them as a profile update.
 * onResume shows a progress dialog and requests "profile_names"; UserNamesCallback fills the three
 * arrays, hands each to the subclass and calls refreshUi. It also reloads the avatar list, which
 * is paged by how many avatars the adapter already holds. selectedNames is the shared selection,
 * with field index 0, 1 and 2 for first, middle and last, and updateScreenName rebuilds screenName
 * from it. Subclasses supply the content view, layout manager, adapter and per-field name widgets.
 */
package app.profile.names;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.UserNamesContent;
import com.prinorix.ui.view.custom.CodesButton;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.FirebaseAnalyticsTracker;
import app.config.ConfigLoader;
import app.config2.ApiEndpoint;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.JsonResponseHandler;
import app.network.request.AvatarListCallback;
import app.network.request.RequestBuilder;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;
import app.home.rows.ToolBarHost;
import app.featured.BaseFragment;
import app.ui.images.AvatarLoader;
import app.main.user.account.UserSession;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import l.a.k0.d2;
import l.a.k0.p2;

import timber.log.Timber;
/**
 * Base fragment for registration or profile update.
 */
public abstract class BaseProfileFragment extends BaseFragment
        implements DialogInterface.OnCancelListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AvatarListAdapter.FooterHandler, AvatarListAdapter.AvatarPickerHost {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each array is set by UserNamesCallback from capitalizeNames output, so index 0 holds the
     * empty entry; they stay null until the names response arrives.
     */
    public String[] firstNames;
    public String[] middleNames;
    public String[] lastNames;

    /**
     * Indexed by field (0 first, 1 middle, 2 last); an empty string means that part is not chosen
     * yet.
     */
    public String[] selectedNames = {"", "", ""};

    public AvatarListAdapter nameAdapter;

    /**
     * Space-joined selectedNames; it is sent lowercased as "screenname".
     */
    public String screenName = "";
    /**
     * Stays "" until the current user or an avatar pick sets it; onClick treats "" as no avatar
     * for a new profile.
     */
    public String avatarId = "";
    public AvatarLoader avatarLoader = App.instance.services.avatarLoader();
    public ImageView currentAvatar;
    public RoundRectLayout currentAvatarLayout;
    /**
     * Default true, replaced in onCreate from the "param_is_new" argument; with arguments present
     * but that key absent, Bundle.getBoolean yields false.
     */
    public boolean isNewProfile = true;

    /**
     * Reused across calls and set to null by UserNamesCallback once dismissed, so the next
     * showProgress builds a fresh one.
     */
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeLayout;
    public RecyclerView avatarList;
    public TextView avatarText;
    public CodesButton randomButton;
    public CodesButton continueButton;

    public TextStyleProvider.TextStyle nameStyle;
    public TextStyleProvider.TextStyle avatarStyle;

    /**
     * Returns early when the fragment is not attached, because getActivity and getString need a
     * host.
     */
    public final void showProgress(@StringRes int message) {
        if (!isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setTitle(message);
        progressDialog.setMessage(getString(R.string.account_request_description));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onRefresh() {
        // Emptying the adapter first makes requestAvatars send start=0, so the list reloads from
        // the beginning instead of appending a further page.
        nameAdapter.avatars.clear();
        requestAvatars();
        swipeLayout.setRefreshing(false);
    }

    public abstract void setNameArray(int field, String[] names);

    public abstract void selectName(int field, String name, String[] names);

    /**
     * Fields at or beyond selectedNames.length are ignored; otherwise the name is stored and the
     * label refreshed at once.
     */
    public void setNameAt(int field, String name) {
        if (field < selectedNames.length) {
            selectedNames[field] = name;
            updateScreenName();
        }
    }

    public void requestAvatars() {
        Timber.w("requesting avatars, start %s", nameAdapter.getAvatarCount());
        RequestQueue queue = App.instance.services.requestQueue;
        // The offset is the number of avatars already held, so each call asks for the page that
        // follows them; e.g. with 20 loaded, start is "20".
        int start = nameAdapter.getAvatarCount();
        AvatarCallback callback = new AvatarCallback(this);
        RequestExecutor executor = (RequestExecutor) queue;
        ApiEndpoint endpoint = executor.endpoints.getRequest("profile_avatars");
        RequestBuilder request = executor.requestFactory.create(endpoint);
        request.params.put("start", String.valueOf(start));
        executor.execute("profile_avatars", request,
                new AvatarListCallback<>(callback, request.responseType));
    }

    /**
     * Capitalize each name, add an empty entry and sort the result.
     *
     * @param names - names array
     */
    public final String[] capitalizeNames(String[] names) {
        // The result is one longer than the input because slot 0 gets the empty entry. Example: {"
        // bob", "al"} becomes {"", "Bob", "Al"}, then sorting gives {"", "Al", "Bob"}; the empty
        // string sorts first, so index 0 stays the blank choice.
        String[] newNames = new String[names.length + 1];

        newNames[0] = "";
        for (int i = 1; i <= names.length; i++) {
            String name = names[i - 1].trim();
            // Only the first character is upper-cased, using the device locale; the rest of the
            // name keeps its case.
            name = String.valueOf(name.charAt(0)).toUpperCase(Locale.getDefault()) + name
                    .substring(1);

            newNames[i] = name;
        }

        Arrays.sort(newNames);
        return newNames;
    }

    public void updateScreenName() {
        // Empty parts still get a separator, e.g. {"Al", "", "Bob"} joins to "Al  Bob".
        screenName = TextUtils.join(" ", selectedNames);
        avatarText.setText(screenName);
    }

    public final void refreshUi() {
        Timber.d("refreshUi");
        // Only an existing profile is restored from the saved user; a new profile keeps whatever
        // selection is already made.
        if (!isNewProfile) {
            UserInfo userInfo = UserSession.getCurrentUser();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getScreenName())) {
                screenName = userInfo.getScreenName();
                // split the saved screen name back into its first three parts
                p2 parts = k.c.y.a.V0(screenName.split(" "));
                p2 trimmed = ((d2) parts).d((l.a.j0.g_2<String, String>) String::trim);
                // The lambda leaves an empty part as it is and upper-cases only the first
                // character of any other part.
                p2 capitalized = ((d2) trimmed).d((l.a.j0.g_2<String, String>) name ->
                        name.isEmpty() ? name
                                : String.valueOf(name.charAt(0)).toUpperCase(Locale.getDefault())
                                        + name.substring(1));
                p2 firstThree = ((d2) capitalized).e(3L);
                String[] names = (String[]) ((d2) firstThree).I(String[]::new);
                // Assigned before the length check, so a saved name of fewer than three parts
                // shortens selectedNames; the random button pads it back to three.
                selectedNames = names;
                // The widgets are updated only when all three parts exist; this runs after
                // UserNamesCallback has set the arrays that selectName receives.
                if (names != null && names.length > 2) {
                    selectName(0, names[0], firstNames);
                    selectName(1, selectedNames[1], middleNames);
                    selectName(2, selectedNames[2], lastNames);
                }
                updateScreenName();
            }
            Object host = getToolbarHost().a;
            if (host != null) {
                ToolBarHost toolBarHost = (ToolBarHost) host;
                toolBarHost.updateAvatar();
                toolBarHost.updateTitle();
            }
        }
    }

    /**
     * On screens that are not large the button fills the parent width. It registers this fragment
     * as click listener, so onClick tells the buttons apart by view id.
     */
    public final void styleButton(CodesButton btn) {
        if (!App.instance.services.deviceInfo().isLargeScreen()) {
            btn.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        btn.setTypeface(nameStyle.typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameStyle.textSize);
        btn.setTextColor(textColor);

        btn.setColors(buttonColor, buttonFocusedColor, buttonBorderColor, buttonFocusedBorderColor,
                AppUtils.dpToPx(40.0F));
        ConfigLoader.applyButtonStyle(btn);

        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        boolean allSelected = true;

        switch (view.getId()) {
            case R.id.btnBottom:

                // A null avatarId blocks both modes. An existing profile needs only a non-null
                // avatarId, while a new profile also needs a non-empty avatarId and all three name
                // parts.
                if (avatarId == null) {
                    allSelected = false;
                } else if (isNewProfile) {
                    if (!avatarId.equals("")) {
                        p2 names = k.c.y.a.V0(selectedNames);
                        // every name part has to be chosen
                        if (((d2) names).B(name -> TextUtils.isEmpty((String) name))) {
                            allSelected = false;
                        }
                    } else {
                        allSelected = false;
                    }
                }

                if (allSelected) {
                    if (isNewProfile) {
                        if (isAdded()) {
                            HashMap<String, String> data = new HashMap<>();
                            // The chosen data goes to RegistrationFragment instead of a request
                            // here; it is added to the back stack so Back returns to this screen.
                            data.put("screenname", screenName.toLowerCase(Locale.getDefault()));
                            data.put("avatar", avatarId);
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.rootLayout,
                                    RegistrationFragment.newInstance("register", data, false), null);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        return;
                    } else {
                        // Existing profile: the same lowercased name and avatar are sent to
                        // "profile_update", and ProfileUpdateCallback gets the UserInfo result.
                        showProgress(R.string.updating_profile_names);
                        Timber.d("updateProfile");
                        RequestQueue queue = App.instance.services.requestQueue;
                        String name = screenName.toLowerCase(Locale.getDefault());
                        String avatar = avatarId;
                        ProfileUpdateCallback callback = new ProfileUpdateCallback(this);
                        RequestExecutor executor = (RequestExecutor) queue;
                        ApiEndpoint endpoint = executor.endpoints.getRequest("profile_update");
                        RequestBuilder request = executor.requestFactory.create(endpoint);
                        request.params.put("avatar", String.valueOf(avatar));
                        request.params.put("screenname", String.valueOf(name));
                        executor.execute("profile_update", request,
                                new JsonResponseHandler<>(UserInfo.class, callback, endpoint));
                        ((FirebaseAnalyticsTracker) App.instance.services.analytics())
                                .logEvent(R.string.event_registration_attempt);
                        ((FirebaseAnalyticsTracker) App.instance.services.analytics())
                                .logEvent(R.string.event_login_register_successful);
                        ((FirebaseAnalyticsTracker) App.instance.services.analytics())
                                .logEvent(R.string.event_update_requested);
                    }
                } else {
                    AppUtils.showAlert(getActivity(), R.string.data_error_title,
                            R.string.profile_select_error);
                }
                break;

            case R.id.btnRandom:
                Random generator = new Random();
                int index;
                // Restores a selection that refreshUi may have left shorter than three entries,
                // keeping its existing parts.
                if (selectedNames.length < 3) {
                    String[] padded = {"", "", ""};
                    System.arraycopy(selectedNames, 0, padded, 0, selectedNames.length);
                    selectedNames = padded;
                }

                // A list needs at least two entries, the blank plus one name, before it can be
                // drawn from.
                if ((firstNames != null) && (firstNames.length > DEFAULT_INDEX + 1)) {
                    // nextInt(length - 1) + 1 yields 1 to length - 1, so the blank at index 0 is
                    // never picked; e.g. length 4 gives nextInt(3) in 0..2, so index is 1..3.
                    index = generator.nextInt(firstNames.length - 1) + 1;
                    if (index < firstNames.length) {
                        // Each part is stored and then highlighted in the subclass widget; a list
                        // that is null or too short keeps its previous part.
                        selectedNames[DEFAULT_INDEX] = firstNames[index];
                        highlightName(DEFAULT_INDEX, index);
                    }
                }

                if ((middleNames != null) && middleNames.length > DEFAULT_INDEX + 1) {
                    index = generator.nextInt(middleNames.length - 1) + 1;
                    if (index < middleNames.length) {
                        selectedNames[1] = middleNames[index];
                        highlightName(1, index);
                    }
                }

                if ((lastNames != null) && lastNames.length > DEFAULT_INDEX + 1) {
                    index = generator.nextInt(lastNames.length - 1) + 1;
                    if (index < lastNames.length) {
                        selectedNames[2] = lastNames[index];
                        highlightName(2, index);
                    }
                }

                updateScreenName();
                break;
        }
    }

    /**
     * Highlight name
     *
     * @param field - name field index
     * @param index - position of name in array
     */
    public abstract void highlightName(int field, int index);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are optional; with none the fragment stays in new-profile mode.
            isNewProfile = getArguments().getBoolean("param_is_new");
        }
        nameStyle = App.instance.services.textStyles().buttonStyle();
        avatarStyle = App.instance.services.textStyles().labelStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);

        // The title depends on the mode, so isNewProfile must already be set from onCreate.
        title = getString(isNewProfile ? R.string.choose_profile : R.string.my_profile);

        initToolbar(view);

        return view;
    }

    /**
     * Inflate and return the view. Called at the beginning of
     * the onCreateView method.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the RecyclerView drop its adapter before the view hierarchy
        // goes away; nameAdapter is rebuilt in the next onViewCreated.
        if (avatarList != null) {
            avatarList.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads the name lists and restarts the avatar list from the beginning; the
        // dialog stays up until UserNamesCallback dismisses it.
        showProgress(R.string.getting_profile_names);

        RequestQueue queue = App.instance.services.requestQueue;
        UserNamesCallback callback = new UserNamesCallback(this);
        RequestExecutor executor = (RequestExecutor) queue;
        ApiEndpoint endpoint = executor.endpoints.getRequest("profile_names");
        executor.execute("profile_names", executor.requestFactory.create(endpoint),
                new JsonResponseHandler<>(UserNamesContent.class, callback, endpoint));

        // Views from onViewCreated are used here, so this depends on the view being created before
        // onResume.
        if (!isNewProfile) {
            continueButton.setText(R.string.save);

            UserInfo userInfo = UserSession.getCurrentUser();
            if (userInfo != null) {
                avatarLoader.loadImage(userInfo.getAvatar(), currentAvatar,
                        R.drawable.avatar_list_placeholder);
            }

        } else {
            continueButton.setText(R.string._continue);
            avatarLoader.loadResource(2131231368, currentAvatar);
        }

        // avatarId comes from the current user in either mode; with no user it keeps its previous
        // value, "" at first, which blocks continuing a new profile until an avatar is picked.
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            avatarId = userInfo.getAvatarId();
        }

        nameAdapter.avatars.clear();

        requestAvatars();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout progressLayout = view.findViewById(R.id.load_progres_layout);

        avatarText = view.findViewById(R.id.textAvatar);

        avatarText.setTypeface(avatarStyle.typeface);
        avatarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, avatarStyle.textSize);
        avatarText.setTextColor(textColor);
        // Until a name part is chosen, the label shows a prompt that names the continue button
        // instead of the screen name.
        avatarText.setText(
                getString(R.string.profile_select, getString(R.string._continue)));

        currentAvatar = view.findViewById(R.id.iv_current_avatar);
        currentAvatarLayout = view.findViewById(R.id.layout_current_avatar);

        // When avatarClickListener's a is non-null it is cast and attached to both the avatar
        // image and its frame, so a tap on either triggers it.
        Object listener = this.avatarClickListener.a;
        if (listener != null) {
            View.OnClickListener avatarListener = (View.OnClickListener) listener;
            currentAvatar.setOnClickListener(avatarListener);
            currentAvatarLayout.setOnClickListener(avatarListener);
        }

        randomButton = view.findViewById(R.id.btnRandom);
        styleButton(randomButton);

        swipeLayout = view.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);

        avatarList = view.findViewById(R.id.rvAvatars);
        avatarList.setHasFixedSize(true);
        avatarList.setLayoutManager(createLayoutManager());
        // The adapter is created here so that onResume and onRefresh can clear and page it.
        nameAdapter = createAdapter();
        avatarList.setAdapter(nameAdapter);

        continueButton = view.findViewById(R.id.btnBottom);
        styleButton(continueButton);

        // Called last, so subclass setup can rely on every base view and the adapter already being
        // in place.
        setupViews(view, savedInstanceState);
    }

    /**
     * setup the view. Called by onViewCreated()
     */
    public abstract void setupViews(View view, Bundle savedInstanceState);

    /**
     * Create the LayoutManager for the list view
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * Create the list adapter. Called from onViewCreated().
     */
    public abstract AvatarListAdapter createAdapter();
}
