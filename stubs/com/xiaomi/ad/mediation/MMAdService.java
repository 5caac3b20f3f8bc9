package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for the Xiaomi ad service's back end (no ad network is reached here): the loaders of this
 * package serve one placeholder ad per load on the main looper, unless a test's own call makes the
 * next load or the next show fail.
 */
public final class MMAdService {

    private static MMAdError nextLoadError;
    private static MMAdError nextShowError;

    private MMAdService() {
    }

    /** For tests: the next load of any ad fails with this error. */
    public static void failNextLoad(MMAdError error) {
        nextLoadError = error;
    }

    /** For tests: the next show of any ad fails with this error. */
    public static void failNextShow(MMAdError error) {
        nextShowError = error;
    }

    /** Answers a load on the main looper: loaded, or failed where a test asked for it. */
    public static void answerLoad(Consumer<MMAdError> failed, Runnable loaded) {
        MMAdError error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                failed.accept(error);
            } else {
                loaded.run();
            }
        });
    }

    public static MMAdError takeShowError() {
        MMAdError error = nextShowError;
        nextShowError = null;
        return error;
    }

    /** Puts a solid "AD" placeholder into the container; a click on it is the player closing it. */
    public static View showPlaceholder(ViewGroup container, int background, int text, Runnable onClosed) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        view.setTextColor(text);
        view.setOnClickListener(v -> {
            remove(v);
            onClosed.run();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static final int BANNER_COLOR = Color.rgb(255, 193, 7);
    public static final int TEMPLATE_COLOR = Color.rgb(0, 121, 107);
}
