/*
 * Robolectric checks that JSON is read into the app's model. Theme fields are read by their
 * snake_case names, content objects by their type field, and cues are filtered by iteration count
 * and premium flag. The last test covers two string filters used by billing: one passes only skus
 * held in a SkuStore, the other rejects permissions carrying a TVOD expiry marker.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.prinorix.entity.Entities;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.network.content.DataContent;

import app.billing.ManagedSkuFilter;
import app.billing.SkuStore;
import app.billing.TvodExpiryFilter;
import app.config2.AppTheme;
import app.config2.GsonProvider;
import l.a.k0.d0;
import l.a.k0.d2;

/** The data model as the app's parser reads it, and the cue and product rules the first commit holds. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void themeIsReadUnderItsJsonFieldNames() {
        // The theme is read with the parser GsonProvider.create builds, and the snake_case key
        // sets the light-style flag.
        AppTheme theme = GsonProvider.create().fromJson("{\"assets_use_light_style\":true}", AppTheme.class);
        assertTrue(theme.isAssetUseLightStyle());
        // an absent key keeps the getter's fallback
        assertTrue(theme.isCategoryColorStripeEnabled());
    }

    @Test
    public void contentObjectsAreReadAsTheModelOfTheirType() {
        // The type field picks the class: video becomes Video and show becomes Show, in list
        // order.
        DataContent content = Entities.toClass(
                "{\"objects\":[{\"type\":\"video\",\"id\":\"v1\"},{\"type\":\"show\",\"id\":\"s1\"}]}", DataContent.class);
        assertTrue(content.getObjects().get(0) instanceof Video);
        assertTrue(content.getObjects().get(1) instanceof Show);
    }

    @Test
    public void cuesWithNoIterationsOrSkippedByPremiumUsersDropOut() {
        // Three cues: one with no iterations left, one with an iteration that premium users skip,
        // and one with -1.
        Cue spent = Entities.toClass("{\"cue_type\":\"ad\",\"iterations\":0}", Cue.class);
        Cue premiumFree = Entities.toClass("{\"cue_type\":\"ad\",\"iterations\":1,\"ignore_for_premium\":true}", Cue.class);
        Cue endless = Entities.toClass("{\"cue_type\":\"log\",\"iterations\":-1}", Cue.class);
        List<Cue> cues = Arrays.asList(spent, premiumFree, endless);

        // Both chains apply IterationCueFilter and then PremiumCueFilter and keep the survivors;
        // the boolean tells the premium filter whether the viewer is premium.
        List<?> forPremium = (List<?>) ((d2) ((d2) k.c.y.a.w1(cues).b(IterationCueFilter.INSTANCE))
                .b(new PremiumCueFilter(true))).g(d0.c());
        List<?> forOthers = (List<?>) ((d2) ((d2) k.c.y.a.w1(cues).b(IterationCueFilter.INSTANCE))
                .b(new PremiumCueFilter(false))).g(d0.c());
        // A premium viewer keeps only the endless cue, others also keep the premium-free one, and
        // the spent cue is gone in both.
        assertEquals(Arrays.asList(endless), forPremium);
        assertEquals(Arrays.asList(premiumFree, endless), forOthers);
    }

    @Test
    public void onlyManagedSkusAndUnexpiredPermissionsPass() {
        // Only premium_monthly is in the store, so the managed filter accepts that sku and rejects
        // coins_100.
        SkuStore store = new SkuStore() { };
        store.skus.add("premium_monthly");
        ManagedSkuFilter managed = new ManagedSkuFilter(store);
        assertTrue(managed.test("premium_monthly"));
        assertFalse(managed.test("coins_100"));
        assertFalse(managed.test(""));
        // A plain permission passes the expiry filter; one whose name has a TVOD_EXP part does
        // not.
        assertTrue(TvodExpiryFilter.INSTANCE.test("premium"));
        assertFalse(TvodExpiryFilter.INSTANCE.test("movie_TVOD_EXP_2026"));
    }
}
