/*
 * Holds store settings bound from configuration keys through ConfigProperty annotations, such as
 * favorites_enabled, product_ids, publisher_id, url, type and the OAuth key and secret, and
 * exposes them through getters.
 */
package app.config;

import app.common.AppConstants;
import app.config2.BaseConfigEntity;
import app.config2.annotation.ConfigProperty;

import java.util.List;

public class StoreConfig extends BaseConfigEntity
{
    /**
     * Kept as a nullable Boolean so an absent value stays distinguishable from false until the
     * getter maps it.
     */
    @ConfigProperty("favorites_enabled")
    private Boolean favoritesEnabled;
    /**
     * listOf declares String as the element type of the product_ids list.
     */
    @ConfigProperty(listOf = String.class, value = "product_ids")
    private List<String> productIds;
    @ConfigProperty("publisher_id")
    private String publisherId;
    @ConfigProperty("url")
    private String url;
    @ConfigProperty("url_dev")
    private String urlDev;
    @ConfigProperty("oauth_key")
    private String oAuthKey;
    @ConfigProperty("oauth_key_dev")
    private String oAuthKeyDev;
    @ConfigProperty("oauth_secret")
    private String oAuthSecret;
    @ConfigProperty("oauth_secret_dev")
    private String oAuthSecretDev;
    @ConfigProperty("type")
    private String type;
    @ConfigProperty("publisher_token")
    private String publisherToken;
    
    /**
     * A missing favorites_enabled value reads as false, so callers never receive null here.
     */
    public Boolean getFavoritesEnabled() {
        final Boolean favoritesEnabled = this.favoritesEnabled;
        return favoritesEnabled != null && favoritesEnabled;
    }
    
    /**
     * Returns the stored list itself rather than a copy, and null while product_ids has not been
     * bound.
     */
    public List<String> getProductIds() {
        return this.productIds;
    }
    
    public String getPublisherId() {
        return this.publisherId;
    }
    
    public String getUrl() {
        final Integer environment = AppConstants.ENVIRONMENT;
        return this.url;
    }
    
    public String getOAuthKey() {
        final Integer environment = AppConstants.ENVIRONMENT;
        return this.oAuthKey;
    }
    
    public String getOAuthSecret() {
        final Integer environment = AppConstants.ENVIRONMENT;
        return this.oAuthSecret;
    }
    
    public String getType() {
        return this.type;
    }
}
