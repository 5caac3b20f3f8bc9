/*
 * Runs a Unity game inside an Android activity and connects it to a game-center login, analytics
 * and four kinds of ads. The activity forwards lifecycle, key, touch and motion events to the
 * UnityPlayer. Startup follows a fixed chain: onCreate starts the login, and on success or most
 * failure codes the login callback asks for runtime permissions and calls DelayTODO, which tells
 * the Unity object "ADEMPTY" that ads may run and schedules the first banner and a native-ad
 * preload. Each ad type keeps its loader, its loaded ad (held in a MutableLiveData) and its
 * container view in fields, and these are rebuilt on every load. Reward results go back to Unity
 * through UnitySendMessage, and the interstitial and native ads are throttled by a 35-second
 * timestamp check.
 */
package com.melvonor.xcxspd.mi.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.melvonor.xcxspd.mi.R;
import com.melvonor.xcxspd.mi.privacyview.PrivacyPolicyActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UnityPlayerActivity extends Activity {

    /**
     * Every Log call in this class uses this tag, so filtering logcat on it shows the whole login
     * and ad flow.
     */
    public static final String TAG = "logcatTag";

    /**
     * TODO 1 横向游戏(IsHorizontal=true),竖向游戏(IsHorizontal=false)
     */
    public static final boolean IsHorizontal = true;

    /**
     * TODO 2 渠道名称
     */
    public static String QuDao = "XIAOMI";

    /**
     * TODO 3 友盟Umkey
     */
    public static String Umkey = "YOUR_UMENG_APPKEY";

    /**
     * TODO 4 设置公共属性
     */
    public static String appId = "YOUR_XIAOMI_APP_ID";//小米游戏ID
    public static String appKey = "YOUR_XIAOMI_APP_KEY";//小米短Key
    public static final String appSecrete = "YOUR_XIAOMI_APP_SECRET";//小米长key
    private static final String appToken = "fake_app_token";

    /**
     * TODO 5 调试开关
     */
    public static boolean isDebug = false;//上线时请设置isDebug =false

    /**
     * TODO 6 插屏广告ID
     */
    public static String SPLASH_ID = "YOUR_SPLASH_AD_ID";
    private static String CHAPING_HOR_ID = "YOUR_INTERSTITIAL_AD_ID";
    /**
     * Gets the value CHAPING_HOR_ID has when the class initializes, and later changes to
     * CHAPING_HOR_ID do not reach it. RequestChapingAd only loads through the loader built from
     * CHAPING_HOR_ID.
     */
    private static String CHAPING_VER_ID = CHAPING_HOR_ID;

    /**
     * TODO 7 原生广告ID
     */
    private static String NATIVE_ID_1 = "YOUR_NATIVE_AD_ID";
    /**
     * NATIVE_ID_2 to NATIVE_ID_6 copy NATIVE_ID_1 once at class initialization. templateIdList
     * reads all six when an instance is built, and idIndex 4 selects NATIVE_ID_5.
     */
    private static String NATIVE_ID_2 = NATIVE_ID_1;
    private static String NATIVE_ID_3 = NATIVE_ID_1;
    private static String NATIVE_ID_4 = NATIVE_ID_1;
    private static String NATIVE_ID_5 = NATIVE_ID_1;
    private static String NATIVE_ID_6 = NATIVE_ID_1;


    /**
     * TODO 8 横幅广告ID
     */
    private static final String BANNER_ID = "YOUR_BANNER_AD_ID";


    /**
     * TODO 9 激励视频广告ID
     */
    private static String REWARD_VER_Id = "YOUR_REWARD_AD_ID";
    /**
     * IsHorizontal is true, so RequestRewardAd loads through the loader built with this ID, not
     * REWARD_VER_Id.
     */
    private static String REWARD_HOR_Id = REWARD_VER_Id;

    /**
     * Created in onCreate. The lifecycle and input overrides below forward to it, so they depend
     * on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Holds this same activity after onCreate. The delayed callbacks and the ad entry points call
     * act.runOnUiThread, so it must be set before XiaoMiLogin can trigger them.
     */
    public UnityPlayerActivity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "UnityPlayerActivity.onCreate() U3D游戏主界面进入....");
        // A window feature has to be requested before any content is added, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        // The Unity view fills the whole window. Ad containers are later stacked on top of it with
        // addContentView, and the focus request lets it receive key input.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        UnityPlayerActivity.this.act = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Analytics setup is posted with a delay and returns at once, so the login starts without
        // waiting for it.
        InitUM();
        XiaoMiLogin();
    }


    private void InitUM() {
        // UMConfigure.init runs 3000 ms after onCreate on the main thread. It receives Umkey as
        // the app key, QuDao as the channel and null for the push secret, and then switches page
        // collection to legacy manual mode.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            UMConfigure.init(UnityPlayerActivity.this, Umkey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            UMConfigure.setProcessEvent(true);
        }, 3000);
    }

    /**
     * TODO 小米登录
     */
    private void XiaoMiLogin() {

        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {

                // Codes 0 and -102, plus any code not listed, request permissions and run
                // DelayTODO. Codes -18006 and -12 only log, so after those results the ad tag,
                // banner and native preload are not scheduled.
                switch (code) {
                    case 0:
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_SUCCESS = 小米账户登录成功!");
                        // accountInfo is read only in the success case. The other branches do not
                        // touch it.
                        String uid = accountInfo.getUid();
                        Log.d(TAG, "uid = " + uid);
                        SetPermissions();
                        DelayTODO();
                        break;
                    case -18006:
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = 小米账户登录进行中...");
                        break;
                    case -12:
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_CANCEL = 小米账户取消登录!");
                        break;
                    case -102:
                        Log.e(TAG, " MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = 小米账户登录异常!仍然强行进入游戏...");
                        SetPermissions();
                        DelayTODO();
                        break;
                    default:
                        Log.e(TAG, "default = 小米账户登录异常!仍然强行进入游戏...");
                        SetPermissions();
                        DelayTODO();
                        break;
                }
            }
        });

    }



    /**
     * TODO 动态申请权限方法
     */

    public void SetPermissions() {
        Log.d(TAG, "SetPermissions() 动态申请权限方法执行...");
        // Runtime permission requests exist only from API 23, so on older devices this method only
        // logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_PERMISSIONS = 101;
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.INTERNET
            };
            // The loop stops at the first permission not yet granted and requests the whole array
            // once with code 101. For example, if only READ_PHONE_STATE is missing, the single
            // request still lists all ten permissions, and the system prompts only for the
            // ungranted runtime ones.
            for (String permission : permissions) {
                if (UnityPlayerActivity.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    UnityPlayerActivity.this.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                    Log.d(TAG, "动态申请权限 : " + permission);
                    break;
                }
            }

        }
    }


    /**
     * Milliseconds between the login result and the ad-start work in DelayTODO.
     */
    private int delayTODO = 2000;

    private void DelayTODO() {
        Log.d(TAG, "DelayTODO() 进入游戏主界面需要做的事情....");
        // With the default values, the Unity tag is sent 2000 ms after login. The banner request
        // follows 5000 ms later and the native preload also starts 5000 ms later, so both arrive
        // about 7 s after login.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                UnityPlayerActivity.this.act.runOnUiThread(() -> {
                    SetAdTagToTrue();
                    delayShowBannerAd();
                    DelayPreloadNativeAd();//预加载
                }), delayTODO);
    }


    private void SetAdTagToTrue() {
        Log.d(TAG, "设置游戏Tag标签=true!");
        // UnitySendMessage takes a GameObject name, a method name and a string argument. Here the
        // argument is empty, because the call itself is the signal.
        UnityPlayer.UnitySendMessage("ADEMPTY", "SetAdTagToTrue", "");
    }

    /**
     * Delay in ms between DelayTODO and the first banner request.
     */
    private int delay_banner = 5000;

    private void delayShowBannerAd() {
        Log.d(TAG, "delayShowBannerAd() 延迟展示横幅广告方法调用...");
        // Goes through ADShowBanner, so a DisableShowBanner call made during the wait still stops
        // this first banner.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                UnityPlayerActivity.this.act.runOnUiThread(() ->
                        ADShowBanner()), delay_banner);
    }


    /**
     * TODO 退出游戏接口
     */
    public void ADShowQuit() {

        Log.e(TAG, "ADShowQuit() 退出游戏接口调用开始...");
        //按返回键的时候,进入调用代码后调用此接口，SDK会根据返回值作相应处理
        MiCommplatform.getInstance().miAppExit(this, code -> {
            switch (code) {
                // On confirm, analytics is flushed first with onKillProcess. Then the activity
                // finishes and the process is killed and exited, so no cleanup placed after this
                // point would run.
                case 10001://退出成功
                    //结束数据统计
                    MobclickAgent.onKillProcess(UnityPlayerActivity.this.getApplication());
                    UnityPlayerActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    break;
                // 10002 means the player cancelled, and the game keeps running. Codes not listed
                // are also ignored.
                case 10002://取消退出:
                    break;
            }
        });
    }

    /**
     * 隐私政策
     */
    public void YinSiZhengCe() {
        Log.d(TAG, "YinSiZhengCe() 展示隐私政策...");
        // Opens PrivacyPolicyActivity on top. This activity stays on the back stack, and Unity is
        // paused through onPause/onStop while it is covered.
        Intent intent = new Intent(UnityPlayerActivity.this, PrivacyPolicyActivity.class);
        UnityPlayerActivity.this.startActivity(intent);
    }


    /**
     * Delay in ms used by DelayShowChapingAndNative before it asks for an interstitial.
     */
    private int delay_ChapingAndNative = 50;

    private void DelayShowChapingAndNative() {
        Log.d(TAG, "ShowChapingAndNative() 延迟展示插屏和原生广告方法调用...");
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                UnityPlayerActivity.this.act.runOnUiThread(() -> {
                    // The interval check in ADShowChaping_IntervalTime still applies, so this may
                    // show nothing.
                    ADShowChaPing();
                }), delay_ChapingAndNative);
    }


    /**
     * Checked at the start of ADShowBanner. That covers EnableShowBanner, the first delayed banner
     * and the 30 s refresh after a dismissal.
     */
    private boolean enableShowBanner = true;

    public void EnableShowBanner() {
        Log.d(TAG, "EnableShowBanner() 允许横幅广告展示!");
        enableShowBanner = true;
        // Requests a new banner right away instead of waiting for the next refresh.
        ADShowBanner();
    }


    public void DisableShowBanner() {
        Log.d(TAG, "DisableShowBanner() 禁止横幅广告展示!");
        enableShowBanner = false;
        // A refresh already posted by RefreshShowBanner still calls ADShowBanner later, but it
        // returns at the flag check.
        DestroyBannerAd();
    }


    /**
     * TODO 横幅广告
     */
    private FrameLayout mBannerAdContainer;
    /**
     * Rebuilt on every LoadBannerAd. DestroyBannerAd does not touch it.
     */
    private MMAdBanner mAdLoader;
    private MMBannerAd mBannerAd;
    /**
     * Pixel size of the container's layout params in ShowBannerAd. This is separate from the
     * 300x45 sizes passed to the ad SDK in LoadBannerAd.
     */
    private int banner_width = 600, banner_height = 180;//设置横幅广告大小
    /**
     * When false, ShowBannerAd pins the banner to the top centre with topMargin -40. When true, it
     * pins it to the bottom centre with bottomMargin -15.
     */
    private boolean isBannerBottom = false;//设置横幅广告在顶端还是底端   false == 顶端  , true == 底端
    private FrameLayout.LayoutParams params_banner;


    public void ADShowBanner() {
        Log.d(TAG, "ADShowBanner() 播放横幅广告!");
        // Checked before any loading, so a disabled banner creates no loader and no container.
        if (!enableShowBanner) return;
        //走到这里进入广告展示逻辑

        act.runOnUiThread(this::LoadBannerAd);


    }

    private void LoadBannerAd() {
        // The old banner is removed first. Its container is still detached from the view tree
        // before mBannerAdContainer is pointed at a new one.
        DestroyBannerAd();
        mAdLoader = new MMAdBanner(this, BANNER_ID);
        // Inflated without a parent, so the container stays off screen until ShowBannerAd adds it.
        mBannerAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_banner_layout, null);
        mAdLoader.onCreate();
        mBannerAdContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 300;
        adConfig.imageHeight = 45;
        adConfig.viewWidth = 300;
        adConfig.viewHeight = 45;
        adConfig.setBannerContainer(mBannerAdContainer);
        adConfig.setBannerActivity(this);
        mAdLoader.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                Log.d(TAG, "onBannerAdloaded() 横幅广告被成功加载....");
                // Only the first banner in the list is used. A null or empty list shows nothing
                // and leaves mBannerAd unchanged.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    ShowBannerAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Nothing is scheduled after a load error. The next banner only comes from another
                // ADShowBanner or EnableShowBanner call.
                Log.e(TAG, String.format("onBannerAdLoadError() 横幅广告加载异常!手动延迟刷新下一条横幅广告! error.Message = {%s}", mmAdError.errorMessage));
            }
        });
    }

    private void ShowBannerAd() {
        Log.d(TAG, "ShowBannerAd() 正式展示横幅广告...");
        // With the default fields, this builds 600x180 params, placed at the top centre and
        // shifted up by 40 px.
        params_banner = new FrameLayout.LayoutParams(banner_width, banner_height);
        if (isBannerBottom) {
            params_banner.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params_banner.bottomMargin = -15;
        } else {
            params_banner.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params_banner.topMargin = -40;

        }
        // Scaling uses the view's pivot, which is its centre by default. The 600x180 container
        // therefore draws at 420x126 in the same centred spot, and the layout box stays 600x180.
        mBannerAdContainer.setScaleX(0.7f);//设置广告根目录缩放
        mBannerAdContainer.setScaleY(0.7f);//设置广告根目录缩放
        // addContentView adds the container above the UnityPlayer content without replacing it.
        UnityPlayerActivity.this.addContentView(mBannerAdContainer, params_banner);
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "ShowBannerAd.onAdShow() 横幅广告显示...");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "ShowBannerAd.onAdClicked() 横幅广告被点击...");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "ShowBannerAd.onAdDismissed() 横幅广告被玩家手动关闭消失,因此需要我们手动延迟刷新下一条横幅广告...");
                // A dismissed banner is replaced after RefreshBanner ms, and only if
                // enableShowBanner is still true at that time.
                RefreshShowBanner();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                // After a render failure no refresh is posted, so banners stop until ADShowBanner
                // is called again.
                Log.e(TAG, String.format("横幅广告渲染异常失败!不再手动延迟刷新下一条横幅广告! error= {%s} , code = {%d} .", errorMsg, errorCode));
            }
        });
    }

    /**
     * Delay in ms before a dismissed banner is replaced (30 s).
     */
    private int RefreshBanner = 30000;

    private void RefreshShowBanner() {
        new Handler(Looper.getMainLooper()).postDelayed(this::ADShowBanner, RefreshBanner);
    }


    public void DestroyBannerAd() {
        // Runs only when a banner has loaded. The container is only attached in ShowBannerAd,
        // after mBannerAd is set, so an unloaded container is never left on screen.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            //最后要销毁容器里面的布局
            if (mBannerAdContainer != null) {
                ViewGroup vp = (ViewGroup) mBannerAdContainer.getParent();
                if (vp != null) {
                    vp.removeView(mBannerAdContainer);
                }
            }
            mBannerAd = null;
        }
    }


    /**
     * TODO 激励广告
     */
    private MutableLiveData<MMRewardVideoAd> mRewardAd;
    /**
     * mRewardAd and this field are recreated on each LoadRewardAd. The listener stores either the
     * loaded ad or the error in them.
     */
    private MutableLiveData<MMAdError> mRewardAdError;
    private MMAdRewardVideo mAdVerRewardVideoLoader;
    private MMAdRewardVideo mAdHorRewardVideoLoader;

    /**
     * Uses the application context, so the toast does not depend on this window. A reward toast
     * waits 2000 ms and a failure toast waits 500 ms.
     */
    private void DelayShowRewardText(boolean isSuccessful) {
        if (isSuccessful) {
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    Toast.makeText(getApplicationContext(), "恭喜您,成功获取奖励", Toast.LENGTH_LONG).show(), 2000);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                            Toast.makeText(getApplicationContext(), "广告播放失败,很遗憾,您未获取奖励", Toast.LENGTH_LONG).show(),
                    500);
        }
    }

    /**
     * rewardName is set before loading because RequestRewardAd and onAdReward both read it. A
     * second call before the first ad rewards overwrites it, so the reward message carries the
     * latest name.
     */
    public void ADShowReward(String name) {
        Log.d(TAG, "ADShowReward() 播放激励广告!");
        //走到这里进入广告展示逻辑
        rewardName = name;
        act.runOnUiThread(this::LoadRewardAd);

    }


    private void LoadRewardAd() {
        // Destroys the previous reward ad object before the LiveData holders and loaders are
        // replaced. Otherwise the old ad would no longer be reachable.
        DestroyRewardAd();
        mRewardAd = new MutableLiveData<>();
        mRewardAdError = new MutableLiveData<>();
        mAdVerRewardVideoLoader = new MMAdRewardVideo(this, REWARD_VER_Id);
        mAdHorRewardVideoLoader = new MMAdRewardVideo(this, REWARD_HOR_Id);
        mAdVerRewardVideoLoader.onCreate();
        mAdHorRewardVideoLoader.onCreate();
        // Both loaders get onCreate, but only the one that matches IsHorizontal loads.
        RequestRewardAd(IsHorizontal);

    }

    private void RequestRewardAd(boolean isHorizontal) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        // One reward unit, with the name that ADShowReward passed in. userId is a fixed string and
        // not the logged-in uid.
        adConfig.rewardCount = 1;
        adConfig.rewardName = rewardName;//设置奖励名称
        adConfig.userId = "userId-custom";
        adConfig.setRewardVideoActivity(this);
        if (isHorizontal) {
            mAdHorRewardVideoLoader.load(adConfig, mRewardVideoAdListener);
        } else {
            mAdVerRewardVideoLoader.load(adConfig, mRewardVideoAdListener);
        }
    }

    /**
     * MutableLiveData.setValue may only be called on the main thread, so these callbacks must
     * arrive there.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mRewardAd.setValue(mmRewardVideoAd);
                ShowRewardAd();
            } else {
                // A null ad is treated like a load failure with code -100. Unity gets "fail" so
                // the game does not wait for a reward.
                mRewardAdError.setValue(new MMAdError(-100));
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
                Log.d(TAG, "onRewardVideoAdLoadError() 激励广告请求失败!");
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mRewardAdError.setValue(mmAdError);
            // Unity gets "fail" first. The player then also sees a toast with the SDK error
            // message.
            UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
            Toast.makeText(getApplicationContext(), String.format("onRewardVideoAdLoadError() 激励广告请求失败! error.Message = {%s}", mmAdError.errorMessage), Toast.LENGTH_LONG).show();
            Log.d(TAG, String.format("onRewardVideoAdLoadError() 激励广告请求失败! error.Message = {%s}", mmAdError.errorMessage));
        }


    };


    /**
     * Empty until ADShowReward sets it. It is sent to Unity as the success message of
     * ReceiveRewardFromAndroid.
     */
    private String rewardName = "";

    private void ShowRewardAd() {
        // getValue() is non-null here, because ShowRewardAd is only called right after setValue
        // with a non-null ad. The listener is attached before showAd so no early event is missed.
        mRewardAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告被点击...");
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示中...");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // Closing only logs. A close without a reward sends Unity no message.
                Log.d(TAG, "onAdShown() 激励广告关闭...");
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG, String.format("onAdShown() 激励广告展示异常!error.Message = {%s}", mmAdError.errorMessage));
                // A playback error reports "fail" to Unity and shows the failure toast after 500
                // ms.
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
                DelayShowRewardText(false);

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示完成...");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG, "onAdShown() 激励广告成功获取奖励！");
                // On success Unity receives the stored rewardName instead of "fail", and the
                // success toast follows 2000 ms later.
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", rewardName);
                DelayShowRewardText(true);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示跳过...");
            }
        });
        mRewardAd.getValue().showAd(UnityPlayerActivity.this);
    }

    /**
     * Destroys only the held ad object. The LiveData holders and both loaders stay until the next
     * LoadRewardAd replaces them.
     */
    protected void DestroyRewardAd() {
        if (mRewardAd != null) {
            MMRewardVideoAd rewardVideoAd = mRewardAd.getValue();
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
            }
        }
    }

    /**
     * TODO 插屏广告
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mChapingAd;
    private MutableLiveData<MMAdError> mChapingAdError;
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    /**
     * Millisecond timestamps. A last time of 0 means no interstitial has been shown, so the first
     * check always passes.
     */
    private long LastTime_Chaping = 0L, CurrentTime_Chaping = 0L;//插屏广告间隔时常
    /**
     * Minimum gap in seconds. The elapsed seconds must be strictly greater than this value.
     */
    private int intervalTime_Chaping = 35;//设置插屏间隔多少秒播放一次

    public void ADShowChaping_IntervalTime() {
        Log.d(TAG, "ADShowChaping_IntervalTime()");
        // The current time is read on the calling thread before the comparison is posted to the UI
        // thread.
        CurrentTime_Chaping = System.currentTimeMillis();//获取开始播放插屏广告的时间
        UnityPlayerActivity.this.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long nowSeconds = CurrentTime_Chaping / 1000;
                long lastSeconds = LastTime_Chaping / 1000;
                long elapsedSeconds = nowSeconds - lastSeconds;
                // Both times are cut to whole seconds. For example, last 1,000,000 ms (1000 s) and
                // now 1,036,500 ms (1036 s) give 36 > 35, so an ad loads. Now 1,035,900 ms gives
                // 35 and loads nothing. Two calls in the same second give 0 and also load nothing.
                if (elapsedSeconds > 0L) {
                    if (elapsedSeconds > intervalTime_Chaping) {
                        LoadChapingAd();
                    }
                } else if (nowSeconds != lastSeconds) {
                    // Reached only when the current second is before the last one. The code adds
                    // 60, so last 1000 s and now 990 s give 990 + 60 - 1000 = 50 > 35, and an ad
                    // loads.
                    long wrappedSeconds = nowSeconds + 60L - lastSeconds;
                    if (wrappedSeconds > intervalTime_Chaping) {
                        LoadChapingAd();
                    }
                }

            }
        });
    }

    public void ADShowChaPing() {
        Log.d(TAG, "ADShowChaPing() 播放插屏广告！");
        // Runs the interval check on the UI thread. That check posts its comparison to the UI
        // thread again.
        act.runOnUiThread(this::ADShowChaping_IntervalTime);
    }


    private void LoadChapingAd() {
        Log.d(TAG, "LoadChapingAd() 加载插屏广告...");
        // The previous interstitial is destroyed before mChapingAd is replaced, while it is still
        // reachable.
        DestroyChaping();
        mChapingAd = new MutableLiveData<>();
        mChapingAdError = new MutableLiveData<>();
        mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.this, CHAPING_HOR_ID);
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.this, CHAPING_VER_ID);
        // Both loaders are constructed, but only the horizontal one gets onCreate and is used in
        // RequestChapingAd.
        mHorFullScreenInterstitialAd.onCreate();
        RequestChapingAd();
    }

    private void RequestChapingAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        // The 1920x1080 sizes and the activity passed here apply to the horizontal loader only.
        adConfig.setInsertActivity(this);
        mHorFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);

    }


    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // A null ad is stored as error -100 and nothing is shown. LastTime_Chaping is not
            // updated, so the next call may try again right away.
            if (mmFullScreenInterstitialAd == null) {
                mChapingAdError.setValue(new MMAdError(-100));
            } else {
                mChapingAd.setValue(mmFullScreenInterstitialAd);
                ShowChapingAd();
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            // Load errors are stored and logged only. No retry is scheduled.
            mChapingAdError.setValue(mmAdError);
            Log.e(TAG, String.format("onFullScreenInterstitialAdLoadError() 插屏广告加载异常! error.Message = {%s} ", mmAdError.errorMessage));
        }
    };

    private void ShowChapingAd() {
        // The interval starts when showing begins, so a later render failure still blocks new
        // interstitials for 35 s.
        LastTime_Chaping = System.currentTimeMillis();//存储上次播放时间
        mChapingAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdShown() 插屏广告展示中...");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdClicked() 插屏广告被点击...");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdVideoComplete() 插屏广告展示完毕...");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdClosed() 插屏广告已关闭...");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdVideoSkipped() 插屏广告展示跳过...");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                Log.e(TAG, String.format("onAdRenderFail() 插屏广告展示异常! error = {%s} , code = {%d}", errorMsg, errorCode));
            }
        });
        // The interaction listener is set first so that show events reach it.
        mChapingAd.getValue().showAd(UnityPlayerActivity.this);
    }

    /**
     * Calls onDestroy on the held ad only. The loaders are kept until LoadChapingAd replaces them.
     */
    private void DestroyChaping() {
        Log.d(TAG, "DestroyChaping() 插屏广告已销毁...");
        if (mChapingAd != null && mChapingAd.getValue() != null) {
            mChapingAd.getValue().onDestroy();
        }
    }

    /**
     * TODO 原生广告
     */
    private FrameLayout mNativeAdContainer;//容器
    private FrameLayout.LayoutParams params_native;

    /**
     * Holds the template ad between load and show. onAdShow sets it to null once the ad is
     * visible.
     */
    MutableLiveData<MMTemplateAd> mNativeAd;
    MutableLiveData<MMAdError> mNativeAdError;
    private MMAdTemplate mAdTemplate;

    /**
     * Millisecond timestamps for the native-ad interval. A start value of 0 lets the first
     * ADShowNative load.
     */
    private long LastTime = 0L, CurrentTime = 0L;//原生广告间隔时常
    /**
     * Padding in pixels that was last applied to the native container on all four sides.
     */
    private int mSize;//原生广告边框大小
    private int intervalTime = 35;//设置多少秒播放一次
    private int playedNumber = 0;//设置原生广告播放次数
    /**
     * With 7, ADShowNative_IntervalNumber loads on every 7th call.
     */
    private int playMaxNumber = 7;//设置多少次播放一次原生广告
    private boolean isChapingAndNative = false;
    /**
     * Index into templateIdList. The value 4 selects the fifth ID.
     */
    private int idIndex = 4;
    private int AD_PADDING_SIZE_BIG = 0;//设置边框大小 ==0
    private int AD_PADDING_SIZE_MIDDLE = 50;//设置边框大小 ==50
    private int AD_PADDING_SIZE_SMALL = 100;//设置边框大小 ==100

    /**
     * Index into adSizeList. The value 2 selects AD_PADDING_SIZE_SMALL, so the container gets 100
     * px padding on each side.
     */
    private int NATIVE_PADDING_INDEX = 2; //Native_Padding参数设置  0==BIG  ,  1==MIDDLE  ,  2==SMALL

    /**
     * Used both as the requested image size and as the container's layout size in ShowNativeAd.
     */
    private int native_width = 1280, native_height = 1080;//设置原生广告大小

    //设置模板广告id
    private List<String> templateIdList = Arrays.asList(NATIVE_ID_1, NATIVE_ID_2, NATIVE_ID_3, NATIVE_ID_4, NATIVE_ID_5, NATIVE_ID_6);
    //设置边框
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);

    //返回时间戳在当前分钟内的秒数(0-59)
    private long GetTimes(long timeMillis) {
        // Stays 0 if formatting or parsing throws, so a failure reads as second zero.
        long seconds = 0;
        try {
            // The "ss" pattern yields the two-digit second within the minute in the default time
            // zone. For example, 65,000 ms formats as "05" and returns 5.
            SimpleDateFormat formatter = new SimpleDateFormat("ss", Locale.CHINA);
            Date date = new Date(timeMillis);
            String secondsText = formatter.format(date);
            seconds = Integer.parseInt(secondsText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public void ADShowNative_IntervalTime() {
        Log.d(TAG, "ADShowNative_IntervalTime()");
        CurrentTime = System.currentTimeMillis();//获取开始播放原生广告的时间
        UnityPlayerActivity.this.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as the interstitial check, but with LastTime, CurrentTime and
                // intervalTime. At 36 s since the last show it loads, and at 35 s it only logs.
                long nowSeconds = CurrentTime / 1000;
                long lastSeconds = LastTime / 1000;
                long elapsedSeconds = nowSeconds - lastSeconds;
                if (elapsedSeconds > 0L) {
                    if (elapsedSeconds > intervalTime) {
                        Log.d(TAG, "====1111====" + elapsedSeconds);
                        LoadNativeAd();
                    } else {
                        Log.d(TAG, "====3333====" + elapsedSeconds);
                    }
                } else if (nowSeconds != lastSeconds) {
                    // Reached only when the current second is before the last shown second. For
                    // example, last 1000 s and now 980 s give 40 > 35, so an ad loads.
                    long wrappedSeconds = nowSeconds + 60L - lastSeconds;//当前秒数 - 上次秒数
                    if (wrappedSeconds > intervalTime) {
                        Log.d(TAG, "====2222====" + lastSeconds);
                        Log.d(TAG, "====2222====" + nowSeconds);
                        Log.d(TAG, "====2222====" + wrappedSeconds);
                        LoadNativeAd();
                    } else {
                        Log.d(TAG, "====4444====" + wrappedSeconds);
                    }
                }

            }
        });
    }

    public void ADShowNative_IntervalNumber() {
        Log.d(TAG, "ADShowNative_IntervalNumber()");
        // The counter wraps at playMaxNumber. Starting at 0, calls one to six leave it at 1 to 6,
        // and the seventh makes it 0 and loads.
        playedNumber++;
        playedNumber = playedNumber % playMaxNumber;
        if (playedNumber == 0) {
            LoadNativeAd();
        }

    }


    public void ADShowNative() {
        Log.d(TAG, "ADShowNative() 播放原生广告！");
        // Only the time interval gates this entry point. The call-count gate is a separate public
        // method.
        ADShowNative_IntervalTime();

    }


    boolean isPreloadNative = false;

    private void DelayPreloadNativeAd() {
        Log.d(TAG, "PreloadNativeAd() 预加载原生广告...");
        // Builds a fresh loader, holders and container 5000 ms later and loads without showing.
        // Nothing from an earlier native ad is destroyed first.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            mAdTemplate = new MMAdTemplate(UnityPlayerActivity.this, templateIdList.get(idIndex));
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            mAdTemplate.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageHeight = native_height;
            adConfig.imageWidth = native_width;
            mSize = adSizeList.get(NATIVE_PADDING_INDEX);
            // Padding is applied before the container is handed to the SDK, so the template
            // renders inside the inset area.
            mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);
            adConfig.setTemplateContainer(mNativeAdContainer);
            mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                    // On a non-null list the first ad is kept, and only this path sets
                    // isPreloadNative to true.
                    if (list != null) {
                        mNativeAd.setValue(list.get(0));
                        Log.d(TAG, "正确执行预加载原生广告，获取到原生广告！！！！ isPreloadNative=true ");
                        isPreloadNative = true;
                    } else {
                        mNativeAdError.setValue(new MMAdError(-100));
                        Log.e(TAG, "预加载获取到的原生广告为null");
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError mmAdError) {
                    // A preload error leaves isPreloadNative false, so the next LoadNativeAd falls
                    // back to a full load.
                    mNativeAdError.setValue(mmAdError);
                    Log.e(TAG, "onTemplateAdLoadError() 原生广告预加载异常! error.Message = " + mmAdError.errorMessage);
                }
            });
        }, 5000);
    }

    private void LoadNativeAd() {

        // A preloaded ad is shown at once, using the container and ad that the preload built.
        if (isPreloadNative) {
            Log.d(TAG, "因为已经存在原生广告对象，所以直接展示原生广告!");
            ShowNativeAd();
        } else {
            Log.d(TAG, "因为不存在原生广告对象，所以需要加载原生广告!");

        /**
         * 上面是预加载部分,下面是正式步骤部分
         */
            DestroyNativeAd();
            // The full-load path first destroys and detaches the old ad and container, then builds
            // fresh ones, so only one native container stays in use.
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            mAdTemplate = new MMAdTemplate(UnityPlayerActivity.this, templateIdList.get(idIndex));
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            mAdTemplate.onCreate();
            RequestNativeAd();
        }
    }

    /**
     * 请求原生广告
     */

    private void RequestNativeAd() {

        // Same sizes and padding as the preload, but this load shows the ad as soon as it arrives.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = native_height;
        adConfig.imageWidth = native_width;
        mSize = adSizeList.get(NATIVE_PADDING_INDEX);
        mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mNativeAdContainer);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (list != null) {
                    // Shown immediately. A null list is stored as error -100 and nothing appears.
                    mNativeAd.setValue(list.get(0));
                    ShowNativeAd();
                } else {
                    mNativeAdError.setValue(new MMAdError(-100));
                    Log.e(TAG, "onTemplateAdLoaded() 原生广告加载异常!");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mNativeAdError.setValue(mmAdError);
                Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}", mmAdError.errorMessage));
            }
        });
    }


    private void ShowNativeAd() {
        // Recorded before showing, so the 35 s gap counts from the show attempt.
        LastTime = System.currentTimeMillis();//存储上次播放时间

        params_native = new FrameLayout.LayoutParams(native_width, native_height);
        // The 1280x1080 container is centred over the game, with 100 px padding around the
        // template.
        params_native.gravity = Gravity.CENTER;
        UnityPlayerActivity.this.addContentView(mNativeAdContainer, params_native);
        mNativeAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded() 原生广告加载完毕...");
            }

            @Override
            public void onAdShow() {
                // Clearing the value means a later DestroyNativeAd does not call destroy on this
                // shown ad, but it still detaches the container.
                mNativeAd.setValue(null);
                Log.d(TAG, "onAdShow() 原生广告展示...");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked() 原生广告被点击...");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed() 原生广告被玩家手动点击关闭接触...");
                // A dismissal starts a new preload that finishes about 5 s later, so the next
                // ADShowNative can show without waiting for a load.
                DelayPreloadNativeAd();//预加载
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed() 原生广告展示失败!");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.e(TAG, "onAdLoaded() 原生广告展示异常! error.Message={%s} + " + mmAdError.errorMessage);
            }

        });
        // Reset after every show, so the next LoadNativeAd does a full load unless a later preload
        // succeeds first.
        isPreloadNative = false;
    }


    private void DestroyNativeAd() {
        // Runs only when the holder exists. It destroys any held ad, empties and detaches the
        // container, and nulls both fields so the next load rebuilds them.
        if (mNativeAd != null) {
            MMTemplateAd nativeAd = mNativeAd.getValue();
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (mNativeAdContainer != null) {
                mNativeAdContainer.removeAllViews();
                ViewGroup vp = (ViewGroup) mNativeAdContainer.getParent();
                if (vp != null) {
                    vp.removeView(mNativeAdContainer);
                }
                mNativeAdContainer = null;
            }
            mNativeAd = null;

        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent() calls return it and not the one that
        // started the activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The Unity player is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume are paired with the Unity player's pause and resume on
        // the same lifecycle events.
        MobclickAgent.onPause(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop also resume and pause Unity, so it is covered when the activity
        // becomes visible or hidden without a full resume or pause.
        mUnityPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.pause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the RUNNING_CRITICAL level is passed on as low memory. Other trim levels are
        // ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, which carry repeated keys or character strings, go straight to
        // Unity. Other key events take the normal dispatch path to onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to Unity, including the back key's release.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit prompt, so Unity never receives a back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ADShowQuit();
            return true;
        }
        // Other key-downs are reported as unhandled and are not forwarded to Unity from here.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events that reach the activity are handed to Unity, and its result is returned.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion input such as joystick or mouse movement is handed to Unity as well.
        return mUnityPlayer.injectEvent(event);
    }

}
