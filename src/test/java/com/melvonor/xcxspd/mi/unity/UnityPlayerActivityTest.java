/*
 * Robolectric tests that drive UnityPlayerActivity as the Unity game would, calling its public ad,
 * login and privacy methods and then reading what reached the engine, the log, toasts and views.
 * Time moves only through GameLaunch.pass, which idles the main looper, so every delayed start-up
 * step and every answer posted by MMAdService or MiCommplatform runs inside a pass, and the tests
 * count seconds from start. Engine messages come from the log under UnityPlayer.TAG, and shown ads
 * are found by shownAd. The one-shot answers set by failNextLoad, failNextShow, setNextLoginAnswer
 * and setNextExitAnswer are taken by the next matching call, so each is set just before that call.
 */
package com.melvonor.xcxspd.mi.unity;

import static com.melvonor.xcxspd.mi.unity.GameLaunch.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvonor.xcxspd.mi.R;
import com.melvonor.xcxspd.mi.privacyview.PrivacyPolicyActivity;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdService;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * The exact line UnitySendMessage logs when the activity calls ADEMPTY.SetAdTagToTrue with an
     * empty message; the tests take it as the sign that start-up went on past login.
     */
    private static final String AD_TAG = "UnitySendMessage ADEMPTY.SetAdTagToTrue(\"\")";
    /**
     * shownAd compares gravity with ==, so a container placed with TOP alone, or with any extra
     * flag, would not match.
     */
    private static final int TOP_CENTRE = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    /**
     * Runs the activity from create to resume but advances no clock time, so every delayed
     * start-up step still waits for a pass.
     */
    private static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Started, logged in (the stand-in's -102), past the banner and the native preload, at 40 s. */
    private static UnityPlayerActivity started() {
        UnityPlayerActivity activity = start();
        // The first test sees the banner appear between 3 s and 7 s; 40 s leaves every start-up
        // delay behind, and the later tests count their times from this point.
        pass(40);
        return activity;
    }

    private static List<String> engine() {
        // Messages logged under the engine's tag, in order; lines stay until ShadowLog.clear, so a
        // test that needs only new lines clears first or takes a sublist.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static long logged(String text) {
        // Counts lines of any tag that contain the text, so the same message logged twice counts
        // 2; the tests use this to count shows and errors.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    /** The placeholder ad shown in the container that the activity added with this gravity, or null. */
    private static View shownAd(UnityPlayerActivity activity, int gravity) {
        // The activity adds its ad containers beside the engine view, directly under the content
        // view, so only direct children are searched.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // A container with matching gravity but no child is skipped, so after an ad is closed
            // or destroyed this gives null.
            if (child.getLayoutParams() instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity
                    && ((ViewGroup) child).getChildCount() > 0) {
                return ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }

    private static KeyEvent back() {
        // Only the down half of a press; no up event follows it.
        return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void startShowsTheEngineLogsInAndStartsTheAds() {
        // Without any pass, the engine view already sits in the content view and the failed login,
        // the default -102 answer, has been logged once.
        UnityPlayerActivity activity = start();
        assertSame(activity.findViewById(android.R.id.content), activity.mUnityPlayer.getParent());
        assertEquals(1, logged("小米账户登录异常"));
        // At 2 s the ad tag has reached the game exactly once.
        pass(2);
        assertEquals(Arrays.asList(AD_TAG), engine().stream().filter(AD_TAG::equals).collect(Collectors.toList()));
        // At 3 s Umeng is initialised but no banner is shown yet.
        pass(1);
        assertTrue("Umeng started", UMConfigure.getInitStatus());
        assertNull(shownAd(activity, TOP_CENTRE));
        // At 7 s the banner's "AD" placeholder fills the top-centre container and the native ad
        // has been preloaded.
        pass(4);
        assertEquals("AD", ((TextView) shownAd(activity, TOP_CENTRE)).getText().toString());
        assertTrue(activity.isPreloadNative);
    }

    @Test
    public void loginGoesOnAfterSuccessOrFailureAndStopsOnCancelOrInProgress() {
        // Codes 0 and -7 both let start-up go on: permission request 101 is made and the ad tag
        // reaches the game, but only code 0 logs the account's uid.
        for (int code : new int[]{0, -7}) {
            MiCommplatform.getInstance().setNextLoginAnswer(code, new MiAccountInfo("uid-7"));
            UnityPlayerActivity activity = start();
            assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertEquals(code == 0 ? 1 : 0, logged("uid = uid-7"));
            // Clearing here makes the check below see only what this round sends during the next 2
            // s, not a line left from the round before.
            ShadowLog.clear();
            pass(2);
            assertTrue(engine().contains(AD_TAG));
        }
        // Codes -12 and -18006 halt start-up: even after 40 s no permission is requested, no ad
        // tag is sent and no banner appears.
        for (int code : new int[]{-12, -18006}) {
            MiCommplatform.getInstance().setNextLoginAnswer(code, null);
            ShadowLog.clear();
            UnityPlayerActivity activity = start();
            pass(40);
            assertNull(shadowOf(activity).getLastRequestedPermission());
            assertFalse(engine().contains(AD_TAG));
            assertNull(shownAd(activity, TOP_CENTRE));
        }
    }

    @Test
    public void bannerFollowsTheGameAndComesBackAfterThePlayerClosesIt() {
        UnityPlayerActivity activity = started();
        View banner = shownAd(activity, TOP_CENTRE);
        assertNotNull(banner);
        // After DisableShowBanner, an ADShowBanner call leaves the container empty 3 s later, so
        // the banner shown before is gone too.
        activity.DisableShowBanner();
        activity.ADShowBanner();
        pass(3);
        assertNull(shownAd(activity, TOP_CENTRE));
        // EnableShowBanner alone brings a banner back within 1 s.
        activity.EnableShowBanner();
        pass(1);
        banner = shownAd(activity, TOP_CENTRE);
        // A click is the player closing it: the placeholder leaves its container at once.
        banner.performClick();
        assertNull(banner.getParent());
        // The closed banner returns 30 s after the close: still absent at 29 s, present at 30 s.
        pass(29);
        assertNull(shownAd(activity, TOP_CENTRE));
        pass(1);
        assertNotNull(shownAd(activity, TOP_CENTRE));

        // A failed load is logged with its message, and the banner shown before is no longer there
        // either.
        MMAdService.failNextLoad(new MMAdError(-300, "no banner"));
        activity.ADShowBanner();
        pass(1);
        assertEquals(1, logged("no banner"));
        assertNull(shownAd(activity, TOP_CENTRE));
    }

    @Test
    public void rewardVideoRewardsTheGameOrTellsItOfTheFailure() {
        UnityPlayerActivity activity = started();
        // A full show passes the game's own text back through ReceiveRewardFromAndroid and toasts
        // success.
        activity.ADShowReward("gold");
        pass(3);
        assertTrue(engine().contains("UnitySendMessage ADEMPTY.ReceiveRewardFromAndroid(\"gold\")"));
        assertEquals("恭喜您,成功获取奖励", ShadowToast.getTextOfLatestToast());

        // A failing show sends "fail" in place of the reward text and toasts the failure.
        MMAdService.failNextShow(new MMAdError(-400, "no render"));
        activity.ADShowReward("gem");
        pass(3);
        assertTrue(engine().contains("UnitySendMessage ADEMPTY.ReceiveRewardFromAndroid(\"fail\")"));
        assertEquals("广告播放失败,很遗憾,您未获取奖励", ShadowToast.getTextOfLatestToast());

        MMAdService.failNextLoad(new MMAdError(-300, "no video"));
        // Marks where this call's engine lines begin, so the sublist below holds only them: a
        // failed load sends "fail" exactly once and its toast carries the error message.
        int messages = engine().size();
        activity.ADShowReward("gem");
        pass(3);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no video"));
        assertEquals(Arrays.asList("UnitySendMessage ADEMPTY.ReceiveRewardFromAndroid(\"fail\")"),
                engine().subList(messages, engine().size()));
    }

    @Test
    public void interstitialKeepsMoreThan35SecondsBetweenShows() {
        UnityPlayerActivity activity = started();
        // Shown at 40 s; the IntervalTime call at 41 s and ChaPing at 75 s, 35 s after the show,
        // are both refused, and ChaPing at 76 s shows.
        activity.ADShowChaPing();
        pass(1);
        assertEquals(1, logged("插屏广告展示中"));
        activity.ADShowChaping_IntervalTime();
        pass(34);
        activity.ADShowChaPing();
        pass(1);
        assertEquals(1, logged("插屏广告展示中"));
        activity.ADShowChaPing();
        pass(1);
        assertEquals(2, logged("插屏广告展示中"));

        // At 117 s the IntervalTime call would be due, 41 s after the last show, but its load
        // fails; the failure does not count as a show, so ChaPing at 136 s, 19 s after it and 60 s
        // after the show at 76 s, shows again.
        pass(40);
        MMAdService.failNextLoad(new MMAdError(-300, "no interstitial"));
        activity.ADShowChaping_IntervalTime();
        pass(1);
        assertEquals(1, logged("no interstitial"));
        assertEquals(2, logged("插屏广告展示中"));
        pass(18);
        activity.ADShowChaPing();
        pass(1);
        assertEquals("a minute after the last", 3, logged("插屏广告展示中"));
    }

    @Test
    public void nativeTemplateFollowsItsRulesStandsCentredAndPreloadsAgainWhenClosed() {
        UnityPlayerActivity activity = started();
        // ADShowNative at 40 s uses the preloaded ad and shows it centred; IntervalTime at 41 s is
        // refused.
        activity.ADShowNative();
        pass(1);
        View ad = shownAd(activity, Gravity.CENTER);
        assertEquals(1, logged("已经存在原生广告对象"));
        activity.ADShowNative_IntervalTime();
        pass(1);
        assertEquals(1, logged("原生广告展示..."));

        // Closing the ad clears isPreloadNative, and a new preload sets it again within 5 s.
        ad.performClick();
        assertFalse(activity.isPreloadNative);
        pass(5);
        assertTrue(activity.isPreloadNative);
        // IntervalNumber calls at 47 s to 52 s are refused, and the seventh call, at 53 s, shows.
        for (int call = 1; call < 7; call++) {
            activity.ADShowNative_IntervalNumber();
            pass(1);
        }
        assertEquals(1, logged("原生广告展示..."));
        activity.ADShowNative_IntervalNumber();
        pass(1);
        assertEquals(2, logged("原生广告展示..."));

        // At 90 s, 37 s after that show, ADShowNative logs the message that no native ad object
        // exists once, yet still shows one in the centre; the next call shows only at 151 s, 61 s
        // later.
        pass(36);
        activity.ADShowNative();
        pass(1);
        assertEquals(1, logged("不存在原生广告对象"));
        assertEquals(3, logged("原生广告展示..."));
        assertNotNull(shownAd(activity, Gravity.CENTER));
        pass(60);
        activity.ADShowNative();
        pass(1);
        assertEquals("a minute after the last", 4, logged("原生广告展示..."));
    }

    @Test
    public void backKeyAsksToQuitAndTheAnswerDecides() {
        UnityPlayerActivity activity = start();
        // The first exit answer, 10002, leaves the activity running, though the exit call's start
        // message is logged.
        MiCommplatform.getInstance().setNextExitAnswer(10002);
        activity.dispatchKeyEvent(back());
        pass(1);
        assertEquals(1, logged("退出游戏接口调用开始"));
        assertFalse(activity.isFinishing());

        // The second press gets the default confirmed answer; blockExit must be on before the pass
        // because System.exit runs inside the looper task, and it is lifted in finally so later
        // tests can exit normally.
        activity.dispatchKeyEvent(back());
        GameLaunch.blockExit(true);
        try {
            pass(1);
            fail("the process did not exit");
        } catch (SecurityException exit) {
            assertEquals("System.exit(0)", exit.getMessage());
        } finally {
            GameLaunch.blockExit(false);
        }
        // Within that 1 s the activity was also finished and the process's own pid killed.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyPolicyOpensAndShowsThePolicy() {
        UnityPlayerActivity activity = start();
        // The call only queues the start; Robolectric starts no activity by itself, so the test
        // builds the policy screen from the queued intent.
        activity.YinSiZhengCe();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        TextView text = policy.findViewById(R.id.privacy_policy_text);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void engineFollowsTheActivityAndGetsItsInput() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Clearing drops the start-up lines, so only the four input events below are counted.
        ShadowLog.clear();
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0));
        assertEquals(4, engine().stream().filter(line -> line.startsWith("injectEvent")).count());
        ShadowLog.clear();
        // Expected below: pause and stop each log pause, start and resume each log resume,
        // orientation 1 is ORIENTATION_PORTRAIT, onLowMemory and only one of the two trim calls
        // log lowMemory, and destroy logs quit.
        controller.pause().stop().start().resume();
        activity.onWindowFocusChanged(false);
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(portrait);
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        controller.destroy();
        assertEquals(Arrays.asList("pause", "pause", "resume", "resume", "windowFocusChanged false",
                "configurationChanged orientation=1", "lowMemory", "lowMemory", "quit"), engine());
    }
}
