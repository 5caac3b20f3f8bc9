/*
 * Unlike the Xiaomi SDK, showAd renders only a plain local view, and a click on it closes the ad
 * instead of reporting onAdClicked.
 */
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdService;

/** Stand-in: a native template ad, a teal "AD" placeholder in the config's container (see MMAdService). */
public class MMTemplateAd {

    private final ViewGroup container;
    private View view;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        MMAdError error = MMAdService.takeShowError();
        if (error != null) {
            listener.onError(error);
            return;
        }
        view = MMAdService.showPlaceholder(container, MMAdService.TEMPLATE_COLOR, Color.WHITE, listener::onAdDismissed);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        MMAdService.remove(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
