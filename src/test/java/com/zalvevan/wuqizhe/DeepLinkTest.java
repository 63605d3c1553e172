/*
 * Checks what SchemaActivity does with zhe57 links: which screen it starts, with which extras, and
 * whether it finishes, after the manifest has routed each link.
 */
package com.zalvevan.wuqizhe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** zhe57 links, opened as a browser opens them: a VIEW intent resolved through the manifest. */
public class DeepLinkTest extends AppTestCase {

    @Test
    public void coldLinkStartsTheAppThenOpensTheUrl() throws Exception {
        // Simulates a cold start: there is no app context, and the private static mainInit is
        // reset to 0 through reflection, so the link has to pass through MainActivity.
        Utils.mContext = null;
        Field mainInit = SchemaActivity.class.getDeclaredField("mainInit");
        mainInit.setAccessible(true);
        mainInit.set(null, 0);

        Activity schema = open("zhe57://open#url=" + URLEncoder.encode(API + "web/guide.html", "UTF-8"));
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(schema.isFinishing());

        launch();
        idleFor(600);
        Intent web = lastStarted();
        assertEquals(CWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(API + "web/guide.html", web.getStringExtra("url"));
    }

    @Test
    public void keywordCouponAndEmptyLinks() throws Exception {
        launch();
        open("zhe57://open#keyword=" + URLEncoder.encode("坚果", "UTF-8"));
        Intent search = lastStarted();
        assertEquals(CWebActivity.class.getName(), search.getComponent().getClassName());
        // The fragment value is decoded and then encoded once into q, so the result equals a
        // single encoding of the keyword.
        assertEquals("http://api.shop.example/json2/search?q=" + URLEncoder.encode("坚果", "UTF-8"), search.getStringExtra("url"));

        String curl = API + "web/item.html?id=i1&coupon=1", murl = API + "web/item.html?id=i1";
        open("zhe57://open#curl=" + URLEncoder.encode(curl, "UTF-8") + "&murl=" + URLEncoder.encode(murl, "UTF-8"));
        Intent item = lastStarted();
        // murl becomes the page URL and curl becomes infoUrl; both flags arrive as the string
        // true, not as booleans.
        assertEquals(murl, item.getStringExtra("url"));
        assertEquals(curl, item.getStringExtra("infoUrl"));
        assertEquals("true", item.getStringExtra("needAlbc"));
        assertEquals("true", item.getStringExtra("hasCoupon"));

        Activity none = open("zhe57://open#from=share");
        // A link with none of the known keys starts nothing but still finishes.
        assertNull(lastStarted());
        assertTrue(none.isFinishing());
    }

    @Test
    public void keywordWithSpacesAndSignsStaysOneSearchValue() throws Exception {
        launch();
        open("zhe57://open#keyword=" + URLEncoder.encode("a b&c#d", "UTF-8"));
        // A space becomes +, & becomes %26 and # becomes %23, so the signs stay inside q instead
        // of splitting the fragment.
        assertEquals("http://api.shop.example/json2/search?q=a+b%26c%23d", lastStarted().getStringExtra("url"));
    }

    private static Activity open(String link) {
        // Drains earlier starts, so lastStarted after this call sees only what the link opened.
        lastStarted();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager fails the test if the manifest no longer routes a
        // browsable VIEW of this scheme to SchemaActivity.
        ResolveInfo target = context().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemaActivity.class.getName(), target.activityInfo.name);
        Activity activity = Robolectric.buildActivity(SchemaActivity.class, intent).setup().get();
        idle();
        return activity;
    }
}
