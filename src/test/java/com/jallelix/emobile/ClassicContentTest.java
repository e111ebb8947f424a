/*
 * Tests ClassicContentActivity. open marks LoginData as logged in with a token and user id, then
 * builds the activity with the content id in the "id" extra. Token "123456789" with user 12 gets
 * content 7 with a title, a picture and three rows, can favourite it, and sees a fixed toast for
 * buying. Another token and user get the failure toast, no title and no list, and a favourite
 * click reports the content as already favourited.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelix.emobile.activity.ClassicContentActivity;
import com.jallelix.emobile.data.LoginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ClassicContentTest extends ServerTestBase {

    private static ClassicContentActivity open(String token, int user, int id) {
        // Set before the activity is built, so it is in place from onCreate on.
        LoginData.setToken(token);
        LoginData.setId(user);
        LoginData.setLogon(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicContentActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ClassicContentActivity.class, intent).setup().get();
    }

    @Test
    public void showsDataMangersContentForItsUser() {
        ClassicContentActivity classic = open("123456789", 12, 7);

        waitForToast("经典内容7获取成功3");
        assertEquals("经典 吉林大学7", ((TextView) classic.findViewById(R.id.classiccontent_title)).getText().toString());
        assertNotNull(((ImageView) classic.findViewById(R.id.classiccontent_dpic)).getDrawable());
        ListView list = (ListView) classic.findViewById(R.id.classiccontent_list);
        assertEquals(3, list.getAdapter().getCount());
        View third = list.getAdapter().getView(2, null, list);
        assertEquals("经典:3", ((TextView) third.findViewById(R.id.bookcontent_title)).getText().toString());
        assertTrue(((TextView) third.findViewById(R.id.bookcontent_describe)).getText().toString().startsWith("代码不多"));

        // The test waits for the favourite toast, but checks buy straight away, so the buy toast
        // must be shown within the click itself.
        click(classic, R.id.classiccontent_favorite);
        waitForToast("收藏经典内容成功5");
        click(classic, R.id.classiccontent_buy);
        assertEquals("此图书尚未在网上商场出售！敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherUsersGetTheFailureMessage() {
        ClassicContentActivity classic = open("some-token", 5, 7);

        waitForToast("经典内容7获取失败");
        assertEquals("", ((TextView) classic.findViewById(R.id.classiccontent_title)).getText().toString());
        // When fetching fails there is no adapter at all, not an empty one.
        assertNull(((ListView) classic.findViewById(R.id.classiccontent_list)).getAdapter());

        click(classic, R.id.classiccontent_favorite);
        waitForToast("您已收藏过该经典内容");
    }
}
