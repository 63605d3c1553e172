/*
 * Reuses Umeng's WXCallbackActivity unchanged under this package.
 */
package com.zalvevan.wuqizhe.shareapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
