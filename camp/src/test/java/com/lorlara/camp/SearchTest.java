package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorlara.camp.activity.SearchResultActivity;
import com.lorlara.camp.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the start screen: hot words, a keyword, its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A keyword matches a camp's name, city or intro, so it leaves out camps whose texts lack it.
     */
    @Test
    public void keywordFindsItsCamps() throws Exception {
        Phone.backend();
        Activity main = Phone.launch();
        Phone.wait(1000);
        Phone.tap(main, R.id.ll_home_search);
        Activity search = Phone.next();
        Phone.wait(1000);
        // The hot words have loaded by the time the search screen has waited.
        assertTrue(Phone.texts(search).contains("冬令营"));
        Phone.type(search, R.id.et_search_keyword, "亲子");
        Phone.tap(search, R.id.tv_search_or_cancel);
        Phone.wait(1000);
        Activity results = Phone.next();
        assertEquals(SearchResultActivity.class, results.getClass());
        Phone.wait(500);
        assertTrue(Phone.texts(results).contains("千岛湖亲子露营"));
        // Proves the filter drops camps, not just that the wanted one comes back.
        assertFalse(Phone.texts(results).contains("黄山户外探索营"));
    }
}
