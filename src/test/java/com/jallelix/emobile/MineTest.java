/*
 * Exercises the mine tab of MainActivity and the MineActivity screens it opens, each chosen by an
 * integer "action" extra. openMineTab logs in a new user and waits for the nickname to load before
 * every test. tap clicks an entry, checks that MineActivity was started with the expected action
 * and returns that intent, so launch can build the screen as the system would. Results are checked
 * both on screen and on the server through userService and FavoriteBookService.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.MineActivity;
import com.jallelix.emobile.activity.NewBookActivity;
import com.jallelix.emobile.bean.FavoriteBook;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.retrofit.FavoriteBookService;
import com.jallelix.emobile.retrofit.RetrofitHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineTest extends ServerTestBase {
    /**
     * The store page that both the rate entry and action 4 open through ACTION_VIEW.
     */
    private static final String STORE = "https://sj.qq.com/myapp/detail.htm?apkName=com.jallelix.emobile";
    private String phone;
    /**
     * Server id of the logged-in user, used to add favourites and to read the saved nickname back.
     */
    private int uid;
    private MainActivity main;

    @Before
    public void openMineTab() {
        phone = newPhone();
        uid = loggedInUser(phone, "pw");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_mine);
        // A new user's nickname is its phone, so seeing the phone in the view shows the
        // user-centre reply has been applied; the edit test starts from that value.
        waitFor("the nickname", () -> main.findViewById(R.id.mine_name) != null && phone.equals(nickname()));
    }

    private String nickname() {
        return ((TextView) main.findViewById(R.id.mine_name)).getText().toString();
    }

    /**
     * For example tap(R.id.mine_account, 1) fails unless the started intent carries action 1;
     * getIntExtra defaults to 0, so a missing extra fails too.
     */
    private Intent tap(int entry, int action) {
        click(main, entry);
        Intent intent = waitForStart(main, MineActivity.class);
        assertEquals(action, intent.getIntExtra("action", 0));
        return intent;
    }

    private static FavoriteBookService favourites() {
        return RetrofitHelper.getInstance(RuntimeEnvironment.getApplication()).getFavoriteBookservice();
    }

    @Test
    public void editedNicknameIsSavedAndShownOnReturn() {
        Intent request = tap(R.id.mine_account, 1);
        MineActivity edit = launch(request);
        assertEquals(phone, ((TextView) edit.findViewById(R.id.edit_name)).getText().toString());

        type(edit, R.id.edit_name, " 读书 人 ");
        click(edit, R.id.save_name);
        waitFor("the editor to close", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric does not pass results between activities by itself, so the editor's result
        // is handed to the main screen, which refreshes the nickname from it.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        // Spaces at the ends are trimmed and the inner one is kept: " 读书 人 " becomes "读书 人", on
        // screen and on the server.
        assertEquals("读书 人", nickname());
        assertEquals("读书 人", userService().userCenter(uid).blockingFirst().getUser().getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() {
        MineActivity edit = launch(tap(R.id.mine_account, 1));
        // Text of spaces only counts as empty once trimmed, so the editor refuses it and stays
        // open.
        type(edit, R.id.edit_name, "   ");
        click(edit, R.id.save_name);

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void favouritesListOpensItsBooksAndCancelRemovesThem() {
        favourites().addFavoriteBook(1, uid).blockingFirst();
        favourites().addFavoriteBook(4, uid).blockingFirst();
        MineActivity list = launch(tap(R.id.mine_favorite, 2));
        ListView rows = (ListView) list.findViewById(R.id.favorite_list);
        // The adapter is set only after the server list arrives; a count of two shows both
        // favourites were loaded.
        waitFor("two favourites", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        View first = rows.getAdapter().getView(0, null, rows);
        // The first row is book 1, as its click below opens id 1; its score is shown with a 分
        // suffix, here 4.5.
        assertEquals("人工智能简史", ((TextView) first.findViewById(R.id.favoritebook_title)).getText().toString());
        assertEquals("4.5分", ((TextView) first.findViewById(R.id.favoritebook_scnum)).getText().toString());
        ImageView cover = (ImageView) first.findViewById(R.id.favoritebook_pic);
        waitFor("the cover", () -> cover.getDrawable() != null);
        // Clicking the row opens NewBookActivity with the book's id in "newBookid".
        first.findViewById(R.id.favorite_line).performClick();
        assertEquals(1, waitForStart(list, NewBookActivity.class).getIntExtra("newBookid", 0));

        // The first row's cancel removes book 1 on the server; the list shrinks to one row and the
        // server keeps only book 4.
        first.findViewById(R.id.favoritebook_cancle).performClick();
        waitFor("one favourite left", () -> rows.getAdapter().getCount() == 1);
        List<Integer> left = new ArrayList<>();
        for (FavoriteBook favourite : favourites().getFavoriteBookList(uid).blockingFirst().getCollectList()) {
            left.add(favourite.getBid());
        }
        assertEquals(Arrays.asList(4), left);
    }

    @Test
    public void rateOpensTheStorePage() {
        click(main, R.id.mine_evaluate);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // Action 4 is started by hand; the activity opens the store page during setup and finishes
        // itself.
        Intent upgrade = new Intent(main, MineActivity.class).putExtra("action", 4);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, upgrade).setup().get();
        assertEquals(STORE, shadowOf(mine).getNextStartedActivity().getDataString());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aboutPageClosesByItsBackIconOrPicture() {
        Intent request = tap(R.id.mine_about, 5);
        MineActivity about = launch(request);
        click(about, R.id.about_back);
        assertTrue(about.isFinishing());

        // The same request builds a fresh screen, so the second way of closing is checked on its
        // own.
        MineActivity again = launch(request);
        click(again, R.id.about_pic);
        assertTrue(again.isFinishing());
    }

    @Test
    public void logoutResetsTheSessionAndOpensLogin() {
        SharedPreferences userInfo = main.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Seeded so the logout can be seen to empty the whole preferences file.
        userInfo.edit().putString("name", phone).putString("password", "x").commit();

        MineActivity logout = launch(tap(R.id.btn_logout, 6));

        // Action 6 does its work during setup: it finishes the main screen, starts LoginActivity,
        // finishes itself, clears LoginData so the id reads 0, and empties userInfo.
        assertTrue(main.isFinishing());
        waitForStart(logout, LoginActivity.class);
        assertTrue(logout.isFinishing());
        assertFalse(LoginData.isLogon());
        assertEquals(Integer.valueOf(0), LoginData.getId());
        assertTrue(userInfo.getAll().isEmpty());
    }
}
