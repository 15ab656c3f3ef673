/*
 * Holds the app's configuration and turns it into static lookups and a load cycle. initialize
 * reads default_settings.plist and then overrides into the shared ConfigHolder and applies the
 * theme. loadRemoteConfig fetches the remote configuration when there is a network and a config
 * URL, and loadConfiguration merges the result through refreshProductLists and applyConfiguration.
 * applyConfiguration copies each field present in the response into the held ConfigData, filters
 * sections by enabled service, verifies pending purchases, handles a launch link and then
 * finishes. The static getters built on getConfigHolder reach this instance through
 * App.instance.component, so they see whatever was last applied.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.content.PurchaseResponse;
import com.prinorix.network.exception.DataRequestException;

import app.billing.BillingManager;
import app.billing.EnabledProductsUpdater;
import app.billing.ProductTypeSorter;
import app.billing.PurchaseManager;
import app.billing.PurchaseResponseConsumer;
import app.config.links.DeepLinkHandler;
import app.config2.AdapterConfig;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config2.AuthConfig;
import app.config2.ConfigData;
import app.config2.ConfigHolder;
import app.config2.ConfigItem;
import app.config2.ConfigListener;
import app.config2.ConfigSection;
import app.config2.ContentResponse;
import app.config2.GsonProvider;
import app.config2.LaunchParameters;
import app.config2.PlistLoader;
import app.config2.SchemeConfig;
import app.config2.SectionItem;
import app.config2.SocialConfig;
import app.config2.services.ServiceAdapter;
import app.config2.services.ServiceBase;
import app.config2.services.ServiceSettings;
import app.config2.services.ServicesHolder;
import app.common.AppConstants;
import app.core.di.AppComponent;
import app.env.Environment;
import app.events.ConfigEvent;
import app.network.DataResult;
import app.network.RequestExecutor;
import app.network.request.RequestBuilder;
import app.network.request.JsonResponseHandler;
import app.prefs.Preferences;
import app.ui.helpers.AppUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import l.a.k0.d2;
import l.a.k0.i_2;
import l.a.k0.p2;
import timber.log.Timber;

public class ConfigManager {

	private static final int DEFAULT_MAX_RESOLUTION = 720;
	/**
	 * Message of a DataRequestException that loadConfiguration treats as an expired session: the
	 * first time it resets the session and reloads once.
	 */
	private static final String ERROR_INVALID_SESSION_ID = "Invalid session ID";

	public interface Hook {
		void onConfigurationLoaded(InitialConfigurationContent content);
	}

	/**
	 * Social actions whose required counts getActionCount reads from the social config's action
	 * requirements.
	 */
	public enum ActionType {
		REACTION,
		COMMENT,
		SHARE,
		REPOST,
		POST
	}

	/**
	 * Marker type for the completion step of applyConfiguration; PathSegmentCallback casts it back
	 * to ConfigCompletion to call finish.
	 */
	public interface Finishable {
	}

	/**
	 * The single holder that the plist loader fills and the instance getters expose;
	 * loadConfiguration passes its ConfigData to applyConfiguration as the target of the copy.
	 */
	private final ConfigHolder configuration = new ConfigHolder();
	private final PlistLoader plistHelper = new PlistLoader();
	/**
	 * Set after the first invalid-session failure, so a second one falls back to the old
	 * configuration instead of resetting and reloading again; postConfigurationEvent clears it.
	 */
	private final AtomicBoolean configurationRequestFailed = new AtomicBoolean();
	private boolean loadConfigAfterUpgradingToPremium = false;

	private final Gson gson = GsonProvider.create();

	/**
	 * Free means the authentication block is not marked premium; refreshProductLists and
	 * applyConfiguration both branch on this.
	 */
	public static boolean isFreeAccount()
	{
		return !getConfig()
				.f(ConfigData::getAuthentication)
				.f(AuthConfig::isPremium)
				.j(false);
	}

	/**
	 * VastFillReporter checks this and sends its report only when no adapter config is found.
	 */
	public static Boolean hasAdapterConfig()
	{
		return getAdapter() != null;
	}

	/** The title text style, then the theme's text shadow. */
	public static void applyTitleStyle(TextView text)
	{
		app.ui.helpers.AppUtils.applyTextStyle(text, com.prinorix.app.App.instance.services.textStyles().getTitleStyle());
		applyTextStyle(text);
	}

	/** Keeps the theme's edge margin free before and after the text. */
	public static void applyCustomInset(TextView text)
	{
		// setPaddingRelative sets start and end rather than left and right, so the same inset
		// holds in right-to-left layouts; the top and bottom padding are kept.
		int inset = getDisplayConfig().f(AppTheme::getEdgeMarginValue).j(0);
		text.setPaddingRelative(inset, text.getPaddingTop(), inset, text.getPaddingBottom());
	}

	public static void applyTextStyle(TextView text)
	{
		ShadowLayerConsumer consumer = new ShadowLayerConsumer(text);
		Object theme = getDisplayConfig().a;
		if (theme != null)
		{
			consumer.accept(theme);
		}
	}

	/**
	 * Converts the configured rendition limit from seconds to milliseconds and compares it with
	 * sessionExpiresAt. Example: a value of 30 gives 30000 ms, so a sessionExpiresAt of 45000
	 * returns true and 20000 returns false.
	 */
	public static boolean sessionIsExpired(long sessionExpiresAt)
	{
		return getPlayerConfig()
				.f(AppConfig::getRecordRenditionMax)
				.f(TimeUnit.SECONDS::toMillis)
				.f(sessionExpiresInMillis -> sessionExpiresInMillis < sessionExpiresAt)
				.j(false);
	}

	/**
	 * Combines the ConfigData adapter with the ConfigItem adapter; getAdapter, getAdapterKey and
	 * hasAdapterConfig all build on this result.
	 */
	public static AdapterConfig findAdapter()
	{
		return ConfigManager.getConfig()
				.f(ConfigData::getAdapter)
				.j(ConfigManager.getConfigItem()
						.f(ConfigItem::getAdapter)
						.j(null));
	}

	/**
	 * Reaches ConfigData through the ConfigManager held by the app component, so results follow
	 * whatever applyConfiguration last wrote into that holder.
	 */
	public static l.a.t_2<ConfigData> getConfig()
	{
		return getConfigHolder()
				.f(ConfigManager::getConfiguration)
				.f(ConfigHolder::getConfigData);
	}

	public static l.a.t_2<AppConfig> getPlayerConfig()
	{
		return getConfigHolder()
				.f(ConfigManager::getConfiguration)
				.f(ConfigHolder::getAppConfig);
	}

	/**
	 * Walks from the services to their settings, then to the service adapter and its default
	 * entry, and maps that entry with ItemValueMapper.
	 */
	public static l.a.t_2<ServiceBase> getDefaultItem() {
		return getServices()
				.f(ServicesHolder::getSettings)
				.f(ServiceSettings::getServiceAdapter)
				.f(ServiceAdapter::getDefault)
				.f(ItemValueMapper.INSTANCE);
	}

	/**
	 * The cast to Integer is needed because the mapped value is untyped; ActionCountMapper picks
	 * the count for the given action type from the social action requirements.
	 */
	public static int getActionCount(final ActionType actionType)
	{
		return (Integer) getConfig()
				.b(ConfigData::getSocial)
				.b(SocialConfig::getActionRequirements)
				.f(new ActionCountMapper(actionType))
				.j(0);
	}

	public static HashMap<String, Object> getExtras()
	{
		return getServices()
				.f(ServicesHolder::getSettings)
				.f(ServiceSettings::getExtras)
				.j(null);
	}

	/** Child-directed (COPPA) configurations track nothing. */
	public static boolean isTrackingDisabled()
	{
		return getPlayerConfig().f(AppConfig::isCoppaEnabled).j(false);
	}

	/**
	 * The chain that most static lookups start from; it reads App.instance.component, so these
	 * getters expect the app component to be set up.
	 */
	public static l.a.t_2<ConfigManager> getConfigHolder()
	{
		return l.a.t_2.h(App.instance.component)
				.f(AppComponent::getConfigManager);
	}

	public static List<ConfigListener> getAllItems()
	{
		Object listeners = ConfigManager.getConfig()
				.f(ConfigData::getListeners)
				.f(k.c.y.a::w1)
				.j(k.c.y.a.S());
		return (List<ConfigListener>) ((p2) listeners).g(l.a.k0.d0.c());
	}

	public static String getServiceUrl() {
		return getConfigHolder()
				.f(ConfigManager::getConfiguration)
				.f(ConfigHolder::getServiceUrl)
				.j(null);
	}

	public static l.a.t_2<ConfigItem> getConfigItem()
	{
		return getConfigHolder()
				.f(ConfigManager::getConfiguration)
				.f(ConfigHolder::getConfigItem);
	}

	public static AdapterConfig getAdapter()
	{
		AdapterConfig adapterConfig = null;
		Integer adapterMode = AppConstants.ADAPTER_MODE;

		if (findAdapter() != null) {
			adapterConfig = findAdapter();
		}

		return adapterConfig;
	}

	/**
	 * Uses the adapter's own key when there is an adapter and it has a key; otherwise it reads the
	 * adapter key from the ConfigItem.
	 */
	public static String getAdapterKey()
	{
		String adapterKey = null;
		if (getAdapter() != null && getAdapter().getKey() != null) {
			adapterKey = getAdapter().getKey();
		}
		else {
			adapterKey = getConfigItem()
					.f(ConfigItem::getAdapterKey)
					.j(null);
		}

		return adapterKey;
	}

	/**
	 * Picks the tablet square row height on large screens and the phone height otherwise, with no
	 * scale factor, unlike getScaledValue.
	 */
	public static int getLayoutValue()
	{
		int value = 0;
		if (App.instance.component.deviceInfo().isLargeScreen()) {
			value = getDisplayConfig()
					.f(AppTheme::getTableRowSquareHeightTabletValue)
					.j(0);
		}
		else {
			value = getDisplayConfig()
					.f(AppTheme::getTableRowSquareHeightValue)
					.j(0);
		}

		return value;
	}

	/**
	 * On large screens the TV wide-screen height is multiplied by the scale factor and passed
	 * through AppUtils.percentOfHeight; on other screens the base height is multiplied and
	 * truncated.
	 */
	public static int getScaledValue(boolean slider)
	{
		float height = 0;
		float scaleFactor = 1;
		l.a.t_2<AppTheme> configuration = ConfigManager.getDisplayConfig();
		if (slider)
		{
			// Only slider rows use the slider scale factor; all other rows keep a factor of 1.
			scaleFactor = configuration
					.f(AppTheme::getSliderAsTableScaleFactor)
					.j(1f);
		}

		if (App.instance.component.deviceInfo().isLargeScreen())
		{
			height = configuration
					.f(AppTheme::getTableRowWideScreenHeightTvValue)
					.j(0f);

			height = AppUtils.percentOfHeight(height * scaleFactor);
		}
		else
		{
			int baseHeight = configuration
					.f(AppTheme::getTableRowWideScreenHeightValue)
					.j(0);
			// Truncates before the final int cast. Example: a base height of 101 with a slider
			// factor of 1.5 gives 151.5, which becomes 151.
			height = (int) ((float) baseHeight * scaleFactor);
		}

		return (int) height;
	}

	/**
	 * Compares section names case-insensitively and returns the first match; an empty name or no
	 * match logs a warning and returns l.a.t_2.b.
	 */
	public static l.a.t_2<ConfigSection> findSectionByName(String sectionName)
	{
		if (!TextUtils.isEmpty(sectionName))
		{
			List<ConfigSection> sections = ConfigManager.getSections();
			for (ConfigSection section : sections)
			{
				if (sectionName.equalsIgnoreCase(section.getSection()))
				{
					return l.a.t_2.h(section);
				}
			}
		}

		Timber.w("Can't find section with name: %1$s", sectionName);

		return (l.a.t_2<ConfigSection>) l.a.t_2.b;
	}

	/**
	 * Find items on the item row with a given type
	 *
	 * @param section - the config section to search through
	 * @param type    - the item type to look for
	 *
	 * @return - returns an index of the first item with the given type if found.
	 * If none are found it returns 0
	 */
	public static int indexOfItemType(ConfigSection section, String type)
	{
		if (TextUtils.isEmpty(type))
		{
			return 0;
		}

		List<SectionItem> items = section.getItems();
		for (int i = 0; i < items.size(); i++)
		{
			try
			{
				// Types are URL-decoded before the comparison, so a stored type "live%20tv"
				// matches a requested "live tv".
				if (type.equalsIgnoreCase(URLDecoder.decode(items.get(i).getType(), "UTF-8")))
				{
					return i;
				}
			}
			catch (UnsupportedEncodingException e)
			{
				// An encoding error only prints the stack trace, and the loop goes on to the next
				// item.
				e.printStackTrace();
			}
		}

		return 0;
	}

	/**
	 * Find the first video among the section's headers
	 *
	 * @param section - the config section to search through
	 *
	 * @return - returns the first header that is a video, if found.
	 */
	public static l.a.t_2<Video> getSectionVideos(ConfigSection section)
	{
		Object headers = l.a.t_2.h(section)
				.f(ConfigSection::getHeaders)
				.f(k.c.y.a::w1).a;
		return ((p2) (headers == null ? k.c.y.a.S() : headers))
				.b((l.a.j0.n_2<CODESContentObject>) ObjectType.VIDEO::isTypeFor)
				.c()
				.f(ToVideoFunction.INSTANCE);
	}

	public static List<ConfigSection> getSections()
	{
		return getConfig()
				.f(ConfigData::getSections)
				.j(Collections.emptyList());
	}

	public static l.a.t_2<ServicesHolder> getServices()
	{
		return getConfig()
				.b(ConfigData::getServices);
	}

	public static String getConfigKey()
	{
		return getConfigHolder()
				.f(ConfigManager::getConfiguration)
				.f(ConfigHolder::getConfigKey)
				.j(null);
	}

	public static l.a.t_2<AppTheme> getDisplayConfig()
	{
		return getConfigHolder()
				.f(ConfigManager::getConfiguration)
				.f(ConfigHolder::getTheme);
	}

	public static boolean isSubscribed()
	{
		return getConfig()
				.f(ConfigData::getAuthentication)
				.f(AuthConfig::isSubscribed)
				.j(false);
	}

	public static boolean isVideoObject( l.a.t_2<CODESContentObject> id) {
		return (Boolean) id
				.a(ObjectType.VIDEO::isTypeFor)
				.f(CodesToVideoMapper.INSTANCE)
				.f(VideoFlagReader.INSTANCE)
				.j(Boolean.FALSE);
	}

	/**
	 * Merges a fetched configuration with the previous one and applies it, or falls back to the
	 * old one on failure. If the old service settings exist and are not locked, the new settings
	 * take the old primary id, secondary id and lock flag, with empty settings created when the
	 * response has none. An invalid-session error resets the session and reloads once; a repeated
	 * one, or any other error, applies oldConfig with failure set.
	 */
	public void loadConfiguration(final Context context, final InitialConfigurationContent oldConfig, final DataResult result)
	{
		// on success take new config and override it with old config data
		try
		{
			InitialConfigurationContent newConfig = (InitialConfigurationContent) result.get();

			// Ids are carried over only from unlocked settings; when the old settings are locked,
			// the server's ids stand.
			if (oldConfig != null
					&& oldConfig.getServices().a != null
					&& ((ServicesHolder) oldConfig.getServices().a).getSettings() != null
					&& !((ServicesHolder) oldConfig.getServices().a).getSettings().isLocked()
					&& newConfig.getServices().a != null) {
				ServiceSettings oldSettings = ((ServicesHolder) oldConfig.getServices().a).getSettings();
				ServicesHolder newServices = (ServicesHolder) newConfig.getServices().a;
				if (newServices.getSettings() == null) {
					newServices.setSettings(new ServiceSettings());
				}

				newServices.getSettings().setPrimaryId(oldSettings.getPrimaryId());
				newServices.getSettings().setSecondaryId(oldSettings.getSecondaryId());
				newServices.getSettings().setLocked(oldSettings.isLocked());
			}

			// Rebuilds the product and SKU lists from the new config before its fields are copied
			// into the held ConfigData.
			refreshProductLists(newConfig);
			applyConfiguration(
					context,
					newConfig,
					this.configuration.getConfigData(),
					false
			);
		}
		catch (DataRequestException e)
		{
			Object[] objArr = new Object[0];
			Timber.Tree log = Timber.asTree();
			log.e("couldn't load initial configuration... will try again", objArr);
			log.e(e);

			// Only the invalid-session message gets a retry; configurationRequestFailed makes a
			// second one fall through to the old configuration, so the reload cannot loop.
			if ((ERROR_INVALID_SESSION_ID.equals(e.getMessage())))
			{
				if (!configurationRequestFailed.get())
				{
					log.e("logout required");
					configurationRequestFailed.set(true);
					App.instance.resetSession();
					loadRemoteConfig(context);
				}
				else
				{
					log.e("getconfiguration request failed more than once, canceling request");
					log.e(e);
					// With failure set to true, applyConfiguration posts a null ConfigEvent and
					// then copies the old configuration's values.
					applyConfiguration(
							context,
							oldConfig,
							this.configuration.getConfigData(),
							true
					);
				}
			}
			else
			{
				applyConfiguration(
						context,
						oldConfig,
						this.configuration.getConfigData(),
						true
				);
			}
		}
	}

	/**
	 * Broadcasts the configuration and re-arms the single invalid-session retry for the next load.
	 */
	public void postConfigurationEvent(InitialConfigurationContent initialConfiguration)
	{
		org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigEvent(initialConfiguration));
		configurationRequestFailed.set(false);
	}

	/**
	 * Loads default_settings.plist into the holder and then applies overrides to the same holder;
	 * the theme and player reference maps are built before ThemeApplier receives the theme.
	 */
	public void initialize(Context context)
	{
		plistHelper.load(context, configuration, "default_settings.plist"); // read configuration from plist
		plistHelper.loadOverrides(context, configuration);

		Object theme = getDisplayConfig().a;
		if (theme != null)
		{
			((AppTheme) theme).initReferenceMap();
		}
		Object playerConfig = getPlayerConfig().a;
		if (playerConfig != null)
		{
			((AppConfig) playerConfig).initReferenceMap();
		}

		ThemeApplier applier = ThemeApplier.INSTANCE;
		Object currentTheme = getDisplayConfig().a;
		if (currentTheme != null)
		{
			applier.accept(currentTheme);
		}
	}

	/**
	 * Gives request to ConfigFetchCallback and returns request.get(), whose checked exceptions
	 * this method passes on to the caller.
	 */
	public boolean loadConfigurationLite(Context context) throws InterruptedException, ExecutionException {
		Timber.d("Load configuration lite");
		final l.a.i0.a<Boolean> request = new l.a.i0.a<>();

		((RequestExecutor) App.instance.component.requestManager).requestConfigurationLite(new ConfigFetchCallback(this, context, request));

		return request.get();
	}

	/**
	 * @param context - the context to use along with executing the request to download the remote config data
	 */
	public void loadRemoteConfig(final Context context)
	{
		// Without a network, a null ConfigEvent is posted at once; with a network but an empty
		// config URL, the hook gets null directly and no request is made.
		if (Environment.isNetworkAvailable()) {
			InitialConfigCallback hook = new InitialConfigCallback(this, context);

			if (!TextUtils.isEmpty(getConfigItem().f(ConfigItem::getConfigUrl).j(null))) {
				((RequestExecutor) App.instance.component.requestManager).request(
					3000,
					getConfigItem().f(ConfigItem::getConfigUrl).j(null),
					new ConfigResponseAdapter(this, hook)
				);
			}
			else {
				hook.onConfigurationLoaded(null);
			}
		}
		else {
			org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigEvent(null));
		}
	}

	/**
	 * The product lists are cleared before the service handlers run, because addKnownProducts
	 * appends and would otherwise keep duplicates from earlier loads.
	 */
	public final void refreshProductLists(InitialConfigurationContent newConfig)
	{
		PurchaseManager purchases = App.instance.component.purchaseManager();
		// reset products
		purchases.allProducts.clear();
		purchases.subscriptionProducts.clear();
		purchases.enabledProducts.clear();
		purchases.filteredProducts.clear();

		// Reset here; addKnownProducts sets it again when a purchasable service response is added.
		purchases.hasPurchasableServices = false;

		ConfigUpdateConsumer radioHandler = new ConfigUpdateConsumer(this);
		Object radioService = newConfig.getRadioService().a;
		if (radioService != null)
		{
			radioHandler.accept(radioService);
		}

		if (AppConstants.DAILY_LISTEN_UPSELL.intValue() > 0 && isFreeAccount())
		{
			newConfig.getSections().e();
		}

		// ConfigResultHandler adds the video service's products to allProducts, so the SKU set
		// built below includes them.
		ConfigResultHandler videoHandler = new ConfigResultHandler(this);
		Object videoService = newConfig.getVideoService().a;
		if (videoService != null)
		{
			videoHandler.accept(videoService);
		}

		// reload all sku lists
		BillingManager manager = (BillingManager) purchases.skuStore;
		// The SKU set is built only after both service handlers have added their products;
		// EnabledProductsUpdater receives it.
		final p2<Product> receivedProducts = purchases.getAllProducts();
		l.a.j0.g_2 skuMapper = (l.a.j0.g_2<Product, String>) Product::getSku;
		p2 skuStream = ((d2) receivedProducts).d(skuMapper);
		i_2 toSet = l.a.k0.d0.f();
		Set enabledProductSkus = (Set) ((d2) skuStream).g(toSet);

		BillingManager billing = manager;
		Timber.Tree log = Timber.asTree();
		log.i("requestProducts");
		log.d("skus: %s", Objects.toString(enabledProductSkus));
		log.d("refreshSKULists");
		// Clears the SKU details cache and both SKU lists before ProductTypeSorter is applied to
		// the products.
		billing.skuDetailsCache.clear();
		billing.inAppSkus.clear();
		billing.subsSkus.clear();
		p2<Product> appleProducts = App.instance.component.purchaseManager().getAllProducts();
		((d2.f) appleProducts).a(new ProductTypeSorter(billing));

		EnabledProductsUpdater requestTask = new EnabledProductsUpdater(enabledProductSkus);
		Object client = billing.observeBillingClient().a;
		// Loads all SKU details when observeBillingClient holds a client; otherwise
		// EnabledProductsUpdater runs at once with the SKU set.
		if (client != null)
		{
			billing.loadAllSkuDetails();
		}
		else
		{
			requestTask.run();
		}
	}

	/**
	 * Run at updated Config, and update appropriate information.
	 */
	public final void applyConfiguration(final Context context, InitialConfigurationContent initialConfiguration, ConfigData dataHolder, boolean failure)
	{
		// Lets UnavailableDialogConsumer stop the rest of this method; it is checked right after
		// the services are processed.
		final AtomicBoolean interrupted = new AtomicBoolean(false);

		// A null configuration, such as a failure with no previous config, becomes an empty
		// object, so the field reads below still have a target.
		if (initialConfiguration == null) {
			initialConfiguration = new InitialConfigurationContent();
		}

		UnavailableDialogConsumer unavailableConsumer = new UnavailableDialogConsumer(this, context, interrupted);
		Object services = initialConfiguration.getServices().a;
		if (services != null)
		{
			unavailableConsumer.accept(services);
		}

		// the services consumer may interrupt processing
		if (interrupted.get())
		{
			return;
		}

		// On failure, a null ConfigEvent is posted before the fallback values are copied.
		if (failure) {
			org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigEvent(null));
		}

		// override configuration with data from config response
		Object routingProtocol = initialConfiguration.getRoutingProtocol().a;
		// Each field is copied only when the response has it, so fields the response lacks keep
		// the values already held.
		if (routingProtocol != null)
		{
			dataHolder.setRoutingProtocol((String) routingProtocol);
		}
		Object requests = initialConfiguration.getRequests().a;
		if (requests != null)
		{
			dataHolder.setRequests((Map) requests);
		}
		Object adapter = initialConfiguration.getAdapter().a;
		if (adapter != null)
		{
			dataHolder.setAdapter((AdapterConfig) adapter);
		}
		// Services are stored before the sections are filtered, so the section check below sees
		// this response's services when it has them.
		Object servicesHolder = initialConfiguration.getServices().a;
		if (servicesHolder != null)
		{
			dataHolder.setServices((ServicesHolder) servicesHolder);
		}
		Object sections = initialConfiguration.getSections().a;
		// A section that names a service is kept only if that service's ContentResponse reports
		// enabled. Null entries are dropped, and sections with no service are kept. Example:
		// [news(service=radio), about(no service)] with radio disabled becomes [about].
		if (sections != null)
		{
			Integer adapterMode = AppConstants.ADAPTER_MODE;
			ArrayList<ConfigSection> enabledSections = new ArrayList<>();
			for (ConfigSection section : (List<ConfigSection>) sections)
			{
				if (section == null)
				{
					continue;
				}
				String service = section.getService();
				if (service != null)
				{
					// keep the section only if its service is enabled
					if (((l.a.t_2<ContentResponse>) dataHolder.getServices().f(new ServiceLookup(service)))
							.f(ContentResponse::isEnabled)
							.j(false))
					{
						enabledSections.add(section);
					}
					continue;
				}
				enabledSections.add(section);
			}
			dataHolder.setSections(enabledSections);
		}
		Object menu = initialConfiguration.getMenu().a;
		if (menu != null)
		{
			dataHolder.setMenu((List) menu);
		}
		Object authentication = initialConfiguration.getAuthentication().a;
		if (authentication != null)
		{
			dataHolder.setAuthentication((AuthConfig) authentication);
		}
		Object categories = initialConfiguration.getCategories().a;
		if (categories != null)
		{
			dataHolder.setCategories((Map) categories);
		}
		Object scheme = initialConfiguration.getScheme().a;
		if (scheme != null)
		{
			dataHolder.setScheme((SchemeConfig) scheme);
		}
		Object forms = initialConfiguration.getForms().a;
		if (forms != null)
		{
			Map formsMap = (Map) forms;
			Integer adapterMode = AppConstants.ADAPTER_MODE;
			dataHolder.setForms(formsMap);
		}
		Object social = initialConfiguration.getSocial().a;
		if (social != null)
		{
			dataHolder.setSocial((SocialConfig) social);
		}
		Object launchParams = initialConfiguration.getLaunchParameters().a;
		if (launchParams != null)
		{
			dataHolder.setLaunchParameters((LaunchParameters) launchParams);
		}
		Object levelLockEnabled = initialConfiguration.getLevelLockEnabled().a;
		if (levelLockEnabled != null)
		{
			dataHolder.setLevelLockEnabled((Boolean) levelLockEnabled);
		}
		Object passthroughParams = initialConfiguration.getPassthroughParams().a;
		if (passthroughParams != null)
		{
			dataHolder.setPassthroughParams((Map) passthroughParams);
		}
		Object sessionId = initialConfiguration.getSessionId().a;
		if (sessionId != null)
		{
			dataHolder.setSessionId((String) sessionId);
		}

		if (!isFreeAccount())
		{
			App.instance.resetSession();
		}

		App.instance.refresh();

		// verify pending purchases
		final PurchaseManager pm = App.instance.component.purchaseManager();
		Timber.Tree log = Timber.asTree();
		log.d("verifyPurchases");
		// Pending purchase requests go to the verify_purchases endpoint only when there are any
		// and a request can be built for it; PurchaseResponseConsumer handles the reply.
		List<PurchaseRequest> pendingPurchases = pm.getPurchaseRequests();
		if (!pendingPurchases.isEmpty())
		{
			log.d("verifyPurchases %s", pendingPurchases.size());
			PurchaseResponseConsumer verifyCallback = new PurchaseResponseConsumer(pm);
			RequestExecutor executor = (RequestExecutor) App.instance.component.requestManager;
			Object request = l.a.t_2.g(executor.endpoints.getRequest("verify_purchases"))
					.f(executor.requestFactory::create).a;
			if (request != null)
			{
				RequestBuilder verifyRequest = (RequestBuilder) request;
				executor.addBody(verifyRequest, pendingPurchases);
				executor.execute("verify_purchases", verifyRequest, new JsonResponseHandler<>(PurchaseResponse.class, verifyCallback, verifyRequest.tag));
			}
		}

		Integer adapterMode = AppConstants.ADAPTER_MODE;

		// Every path from here calls finishable.finish(): either directly, or through
		// PathSegmentCallback once the remote content request returns.
		final ConfigCompletion finishable = new ConfigCompletion(this, initialConfiguration);

		LaunchParameters launchParameters = ConfigManager.getConfig()
				.f(ConfigData::getLaunchParameters)
				.j(null);

		// first priority is to check for deep link
		if (Environment.isNetworkAvailable() && !DeepLinkHandler.isLinkQueueEmpty())
		{
			// A queued link containing "://" replaces the configured launch parameters and is
			// consumed, so it is handled only once.
			Object link = DeepLinkHandler.getPendingLinks().get(0);
			if (link != null && link.toString().indexOf("://") > -1)
			{
				launchParameters = new LaunchParameters();
				launchParameters.setLink(link.toString());
				DeepLinkHandler.consumeLink();
			}
		}

		if (launchParameters != null)
		{
			// A notification id already in preferences means this launch was handled before, so
			// only finish runs; a new id is recorded before the launch goes on.
			String notificationId = launchParameters.getNotificationId();
			if (!TextUtils.isEmpty(notificationId)) {
				SharedPreferences prefs = Preferences.getPreferences();
				if (prefs.contains(notificationId)) {
					finishable.finish();
					return;
				}
				else {
					prefs.edit()
						.putBoolean(notificationId, true)
						.apply();
				}
			}

			if (!TextUtils.isEmpty(launchParameters.getLink()))
			{
				final Uri intentUri = Uri.parse(launchParameters.getLink());
				String linkScheme = intentUri != null ? intentUri.getScheme() : null;
				boolean remoteLink = false;
				if (linkScheme != null)
				{
					// The schemes episode, book, game and video count as remote links and take the
					// asynchronous path; any other scheme goes to DeepLinkHandler.handleUri.
					switch (linkScheme)
					{
						case "episode":
						case "book":
						case "game":
						case "video":
							remoteLink = true;
							break;
						default:
							break;
					}
				}

				if (remoteLink)
				{
					List<String> segments = intentUri.getPathSegments();
					final String pathSegment = segments.size() > 0 ? segments.get(segments.size() - 1) : null;

					// invoke async code to load referenced content
					String host = intentUri.getAuthority();
					((RequestExecutor) App.instance.component.requestManager).fetchContent(host, null, new PathSegmentCallback(pathSegment, finishable));
					return;
				}

				// handle deep link
				DeepLinkHandler.handleUri(intentUri);
			}
			else if (!launchParameters.getContent().isEmpty()) {
				// Without a link, the first content object in the launch parameters is opened
				// instead.
				DeepLinkHandler.openContent((CODESContentObject) launchParameters.getContent().get(0));
			}
		}

		finishable.finish();
	}

	public ConfigHolder getConfiguration() {
		return this.configuration;
	}

	/**
	 * Called per service response, for example by ConfigResultHandler; nothing here sets
	 * hasPurchasableServices back to false, so that reset happens only in refreshProductLists.
	 */
	public final void addKnownProducts(final ContentResponse response)
	{
		PurchaseManager purchases = App.instance.component.purchaseManager();
		List<Product> products = response.getProducts();
		Timber.d("AddKnownProducts: %s count", products.size());
		purchases.allProducts.addAll(products);
		if (response.isPurchasable())
		{
			purchases.hasPurchasableServices = true;
		}
	}

}
