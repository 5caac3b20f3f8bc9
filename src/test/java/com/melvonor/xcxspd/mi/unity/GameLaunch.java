package com.melvonor.xcxspd.mi.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/**
 * Starts the game as Android's launcher would, here in Robolectric, with the log on the console:
 * mvn -B test -Dtest=GameLaunch -Dcalls="ADShowReward:gold ADShowChaPing back"
 * After 40 s of start-up it makes the given calls, as the Unity game would, 3 s apart;
 * "back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunch {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity, as a device would; null when none is
        // declared.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume to a visible window.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Lets the posted login and ad answers run before any call is made.
        pass(40);
        // Blocked from here on, as "back" can make the game call System.exit.
        blockExit(true);
        try {
            // An unset or blank property splits to one empty string, which is skipped below.
            for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
                // Limit 2 keeps later colons in the argument: "a:b:c" calls a("b:c").
                String[] nameAndText = call.split(":", 2);
                if (call.isEmpty()) {
                    continue;
                } else if (call.equals("back")) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else if (nameAndText.length == 1) {
                    launcher.getMethod(call).invoke(activity);
                } else {
                    launcher.getMethod(nameAndText[0], String.class).invoke(activity, nameAndText[1]);
                }
                pass(3);
                showWhatTheGameOpened(activity);
            }
        } catch (SecurityException exit) {
            System.out.println("The game ended its process: " + exit.getMessage());
        } finally {
            blockExit(false);
        }
    }

    /** As Android would: starts the screen that the game asked for, and prints the toast that it shows. */
    private static void showWhatTheGameOpened(Activity activity) throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                continue; // the permission dialog, which this host does not show
            }
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup();
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so each call prints only the toast it caused.
            ShadowToast.reset();
        }
    }

    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** While blocked, System.exit throws a SecurityException instead of ending the JVM. */
    @SuppressWarnings("removal")
    static void blockExit(boolean blocked) {
        // On Java 18 and later this throws UnsupportedOperationException unless the JVM runs with
        // -Djava.security.manager=allow.
        System.setSecurityManager(!blocked ? null : new SecurityManager() {
            // Allowing every permission lets the manager be removed again afterwards.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }
}
