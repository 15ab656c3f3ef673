/*
 * Holds the remote configuration as plain mutable fields, each filled through its setter and read
 * back through its getter. Nothing is defaulted, so every getter returns null until its setter has
 * run, except the listener list, which exists from construction. getServices and getSocial hand
 * their field to t_2.h instead of returning it. Unlike the config models, the class does not
 * extend BaseConfigEntity, so no "@key" references are resolved in it.
 */
package app.config2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config2.forms.FormInfo;
import app.config2.services.ServicesHolder;
import l.a.t_2;

/** The remote configuration as applied by ConfigManager.applyConfiguration. */
public class ConfigData {

    /**
     * Created once and returned itself by getListeners, so listeners are registered by mutating
     * this list; there is no setter.
     */
    private final List<ConfigListener> listeners = new ArrayList<>();
    /**
     * routingProtocol, categories, scheme and levelLockEnabled have setters only; no getter here
     * reads them back.
     */
    private String routingProtocol;
    private Map<String, Response> requests;
    private AdapterConfig adapter;
    private ServicesHolder services;
    private List<ConfigSection> sections;
    private List<NavItem> menu;
    private AuthConfig authentication;
    private Map<String, Object> categories;
    private SchemeConfig scheme;
    private Map<String, FormInfo> forms;
    private SocialConfig social;
    private LaunchParameters launchParameters;
    private Boolean levelLockEnabled;
    private Map<String, String> passthroughParams;
    private String sessionId;

    public List<ConfigListener> getListeners() {
        return listeners;
    }

    public void setRoutingProtocol(String routingProtocol) {
        this.routingProtocol = routingProtocol;
    }

    public Map<String, Response> getRequests() {
        return requests;
    }

    public void setRequests(Map<String, Response> requests) {
        this.requests = requests;
    }

    public AdapterConfig getAdapter() {
        return adapter;
    }

    public void setAdapter(AdapterConfig adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes the field, possibly null, to t_2.h on each call rather than keeping the result, so a
     * later setServices is seen by the next call.
     */
    public t_2<ServicesHolder> getServices() {
        return t_2.h(services);
    }

    public void setServices(ServicesHolder services) {
        this.services = services;
    }

    public List<ConfigSection> getSections() {
        return sections;
    }

    public void setSections(List<ConfigSection> sections) {
        this.sections = sections;
    }

    public List<NavItem> getMenu() {
        return menu;
    }

    public void setMenu(List<NavItem> menu) {
        this.menu = menu;
    }

    public AuthConfig getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthConfig authentication) {
        this.authentication = authentication;
    }

    public void setCategories(Map<String, Object> categories) {
        this.categories = categories;
    }

    public void setScheme(SchemeConfig scheme) {
        this.scheme = scheme;
    }

    public Map<String, FormInfo> getForms() {
        return forms;
    }

    public void setForms(Map<String, FormInfo> forms) {
        this.forms = forms;
    }

    public t_2<SocialConfig> getSocial() {
        return t_2.h(social);
    }

    public void setSocial(SocialConfig social) {
        this.social = social;
    }

    public LaunchParameters getLaunchParameters() {
        return launchParameters;
    }

    public void setLaunchParameters(LaunchParameters launchParameters) {
        this.launchParameters = launchParameters;
    }

    public void setLevelLockEnabled(Boolean levelLockEnabled) {
        this.levelLockEnabled = levelLockEnabled;
    }

    /**
     * Returned as stored, null if never set; changing the returned map changes the config data
     * itself.
     */
    public Map<String, String> getPassthroughParams() {
        return passthroughParams;
    }

    public void setPassthroughParams(Map<String, String> passthroughParams) {
        this.passthroughParams = passthroughParams;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
