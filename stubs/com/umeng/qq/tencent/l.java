// Stand-in for the query-string parser l.a(String) of Umeng's bundled QQ SDK (library not served).
// Parses "k=v&k2=v2" into a Bundle of URL-decoded strings; pieces without '=' are skipped; null input gives null.
package com.umeng.qq.tencent;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class l {

    public static Bundle a(String query) {
        if (query == null) return null;
        Bundle bundle = new Bundle();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                bundle.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a piece with a malformed %-escape is skipped
            }
        }
        return bundle;
    }
}
