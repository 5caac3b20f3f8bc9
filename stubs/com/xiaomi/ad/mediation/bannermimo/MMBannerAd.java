/*
 * A click on the placeholder reports onAdDismissed and never onAdClicked here, unlike the Xiaomi
 * SDK's banner, which reports clicks.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdService;

/** Stand-in: a banner ad, a yellow "AD" placeholder in the config's container (see MMAdService). */
public class MMBannerAd {

    private final ViewGroup container;
    private View view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        MMAdError error = MMAdService.takeShowError();
        if (error != null) {
            listener.onAdRenderFail(error.errorCode, error.errorMessage);
            return;
        }
        view = MMAdService.showPlaceholder(container, MMAdService.BANNER_COLOR, Color.BLACK, listener::onAdDismissed);
        listener.onAdShow();
    }

    public void destroy() {
        MMAdService.remove(view);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
