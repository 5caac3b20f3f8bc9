/*
 * A screen that only inflates its layout; the test expects that layout's privacy_policy_text view
 * to hold the privacy_policy string.
 */
package com.melvonor.xcxspd.mi.privacyview;

import android.app.Activity;
import android.os.Bundle;

import com.melvonor.xcxspd.mi.R;

/**
 * 隐私政策界面: 在可滚动的文本中展示隐私政策, 返回键关闭
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
