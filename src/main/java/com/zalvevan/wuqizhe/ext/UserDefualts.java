/*
 * Stores and reads the signed-in user in private SharedPreferences; login writes the UserEntry
 * fields and get reads any one back, as RetrofitServiceManager does for "token".
 */
package com.zalvevan.wuqizhe.ext;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.zalvevan.wuqizhe.entry.UserEntry;

/**
 * The signed-in user, kept in the SharedPreferences file "UserDefualts" of the context given to
 * Utils.init. Values are Strings; get returns null for a key never stored.
 */
public class UserDefualts {

    private static SharedPreferences getPreferences() {
        // Utils.getApp needs Utils.init to have run first; every call looks up the same named
        // file.
        return Utils.getApp().getSharedPreferences("UserDefualts", Context.MODE_PRIVATE);
    }

    public static Object get(String key) {
        return getPreferences().getString(key, null);
    }

    public static void login(UserEntry user) {
        // apply writes to disk in the background, yet a get right after it already sees the new
        // values.
        getPreferences().edit()
                .putString("userID", user.userID)
                .putString("userName", user.userName)
                .putString("nickName", user.nickName)
                .putString("token", user.token)
                .putString("avatar", user.avatar)
                .apply();
    }

}
