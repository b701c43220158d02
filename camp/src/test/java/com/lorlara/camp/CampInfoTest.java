package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.ConsultsActivity;
import com.lorlara.camp.phone.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A camp's page: details and evaluations tabs, favourite, and questions to the camp. */
@RunWith(RobolectricTestRunner.class)
public class CampInfoTest {

    @Before
    public void setUp() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
    }

    @Test
    public void campPageShowsTheCampAndKeepsItAsFavourite() {
        Activity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c2", "", -1, false)).setup().get();
        Phone.wait(1500);
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("千岛湖亲子露营"));
        assertTrue(Phone.texts(info).contains("￥1280起"));
        assertTrue(Phone.texts(info).contains("评价"));
        Phone.tap(info, R.id.rl_favorites);
        Phone.wait(1000);
        assertTrue(Phone.texts(info).contains("已收藏"));
    }

    @Test
    public void askedQuestionIsListed() {
        Activity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c1", "", -1, false)).setup().get();
        Phone.wait(1500);
        Phone.tap(info, R.id.tv_publish_comment);
        Activity ask = Phone.next();
        assertEquals(ConsultsActivity.class, ask.getClass());
        Phone.type(ask, R.id.et_consults_question, "几岁可以参加？");
        Phone.tap(ask, R.id.btn_consults_submit);
        Phone.wait(1000);
        Phone.tap(info, R.id.rl_consult);
        Activity list = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(list).toString(), Phone.texts(list).contains("几岁可以参加？"));
    }
}
