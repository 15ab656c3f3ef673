package app.core.ui.playback.ads;

import android.text.TextUtils;

import com.prinorix.entity.CompanionAd;

import l.a.j0.n_2;

/** A companion ad that can show: it has a URL. */
public final class CompanionAdFilter implements n_2<CompanionAd> {
    public static final CompanionAdFilter INSTANCE = new CompanionAdFilter();

    @Override
    public boolean test(CompanionAd ad) {
        return ad != null && !TextUtils.isEmpty(ad.url);
    }
}
