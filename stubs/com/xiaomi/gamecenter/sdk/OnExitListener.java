package com.xiaomi.gamecenter.sdk;

/** Stand-in: the Xiaomi account service's exit-dialog answer (see MiCommplatform). */
public interface OnExitListener {
    void onExit(int code);
}
