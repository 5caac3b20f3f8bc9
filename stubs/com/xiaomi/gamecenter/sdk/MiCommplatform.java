package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Xiaomi account service (no account can sign in here). Login answers -102 (login
 * failed) and exit answers 10001 (the player confirmed), unless a test's own call sets the next
 * answer; answers come on the main looper.
 */
public class MiCommplatform {

    public static final int LOGIN_FAILED = -102;
    public static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform instance = new MiCommplatform();

    private int nextLoginCode = LOGIN_FAILED;
    private MiAccountInfo nextAccount;
    private int nextExitCode = EXIT_CONFIRMED;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For tests: the next login answers this code, with this account (for code 0). */
    public void setNextLoginAnswer(int code, MiAccountInfo account) {
        nextLoginCode = code;
        nextAccount = account;
    }

    /** For tests: the next exit dialog answers this code. */
    public void setNextExitAnswer(int code) {
        nextExitCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        MiAccountInfo account = nextAccount;
        nextLoginCode = LOGIN_FAILED;
        nextAccount = null;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        int code = nextExitCode;
        nextExitCode = EXIT_CONFIRMED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onExit(code));
    }
}
