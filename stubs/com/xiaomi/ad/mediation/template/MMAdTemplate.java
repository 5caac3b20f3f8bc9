/*
 * Unlike the Xiaomi SDK, this stub ignores the ad id and fetches no template ad.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdService;

import java.util.Collections;
import java.util.List;

/** Stand-in: the Xiaomi native template ad loader (see MMAdService). */
public class MMAdTemplate {

    public MMAdTemplate(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdService.answerLoad(listener::onTemplateAdLoadError,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer()))));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
