/*
 * Entry point for incoming deep-link intents: onCreate stores the intent's data URI in a static
 * field, and route() decides where to go. route() depends on Utils.mContext being non-null; until
 * it is, route() starts MainActivity once and reposts itself every 600 ms. Once the context
 * exists, it takes the URI text after '#' and turns it into a Bundle through l.a. It then opens
 * CWebActivity for a search, a coupon pair or a plain URL, finishing this activity in every
 * branch. The state lives in static fields so that the delayed Runnable, which outlives this
 * instance, can still reach it.
 */
package com.zalvevan.wuqizhe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.qq.tencent.l;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SchemaActivity extends Activity
{
    private static Uri params = null;
    private static int mainInit = 0;
    private static SchemaActivity mContent = null;

    public SchemaActivity()
    {
        // The constructor records the newest instance statically, and route() uses it to start
        // MainActivity and to finish.
        mContent = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getIntent() == null)
        {
            finish();
        }
        else
        {
            try
            {
                // Any failure while reading the data is swallowed and params keeps its previous
                // value (null at first), which route() then treats as nothing to open.
                params = getIntent().getData();
            }
            catch(Exception e){}
            route();
        }
    }

    public static void route()
    {

        if(null == Utils.mContext)
        {
            // Start the main activity once, then poll until it has registered itself
            if(0 == mainInit)
            {
                // mainInit is never reset, so MainActivity is started only once per process even
                // though route() keeps running again.
                mainInit = 1;
                Intent intent = new Intent();
                intent.setClass(mContent, MainActivity.class);
                mContent.startActivity(intent);
                mContent.finish();
            }

            // The Handler binds to the calling thread's looper; route() is first called from
            // onCreate, so the retries run on the main thread.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    route();
                }
            }, 600);
        }
        else
        {
            if(null == params || (null != params && (null == params.toString() || "".equals(params.toString()))))
            {
                mContent.finish();
            }
            else
            {
                String uri = params.toString();
                // indexOf returns -1 when there is no '#', so adding 1 gives 0 and the whole
                // string is kept.
                uri = uri.substring(uri.indexOf("#") + 1);
                Bundle bundle = l.a(uri);
                if(null == bundle)
                {
                    mContent.finish();
                }
                else
                {
                    String keyword = bundle.getString("keyword");
                    // Precedence is keyword first, then the curl/murl pair (both must be present),
                    // then url; a Bundle with none of them just finishes.
                    if(null == keyword)
                    {
                        String curl = bundle.getString("curl");
                        String murl = bundle.getString("murl");
                        if(null == curl || null == murl)
                        {
                            String url = bundle.getString("url");
                            if(null == url)
                            {
                                mContent.finish();
                            }
                            else
                            {
                                Intent intent = new Intent();
                                intent.setClass(Utils.mContext, CWebActivity.class);
                                intent.putExtra("url", url);
                                Utils.mContext.startActivity(intent);
								mContent.finish();
                            }
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.setClass(Utils.mContext, CWebActivity.class);
                            intent.putExtra("url", murl);
                            intent.putExtra("needAlbc", "true");
                            intent.putExtra("infoUrl", curl);
                            intent.putExtra("hasCoupon", "true");
                            Utils.mContext.startActivity(intent);
                            mContent.finish();
                        }
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.setClass(Utils.mContext, CWebActivity.class);
                        try
                        {
                            // Encoding keeps the keyword a single query value, so "a b&c" becomes
                            // "a+b%26c"; if encoding fails, the raw keyword is used.
                            keyword = URLEncoder.encode(keyword, "UTF-8");
                        }
                        catch(UnsupportedEncodingException e){}
                        intent.putExtra("url", "http://api.shop.example/json2/search?q="+keyword);
                        Utils.mContext.startActivity(intent);
                        mContent.finish();
                    }
                }
            }
        }
    }
}
