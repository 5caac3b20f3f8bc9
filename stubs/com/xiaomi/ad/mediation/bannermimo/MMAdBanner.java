/*
 * Unlike the Xiaomi SDK, this stub ignores the ad id and fetches nothing; each load gets one
 * placeholder.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdService;

import java.util.Collections;
import java.util.List;

/** Stand-in: the Xiaomi banner ad loader (see MMAdService). */
public class MMAdBanner {

    public MMAdBanner(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdService.answerLoad(listener::onBannerAdLoadError,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer()))));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
