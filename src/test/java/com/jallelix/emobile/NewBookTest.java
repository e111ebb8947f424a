/*
 * Opens NewBookActivity for a book id and title passed as extras and checks that it lists the
 * book's resources from the server with their scores, opens a resource download through
 * ACTION_VIEW, sizes the cover to the display width, and keeps the favourite icon in step with the
 * server's favourite list. open builds the activity from the intent the app would send.
 * favouriteBooks reads the saved ids back through FavoriteBookService, so each toggle is checked
 * on the server as well as on screen.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelix.emobile.activity.NewBookActivity;
import com.jallelix.emobile.bean.FavoriteBook;
import com.jallelix.emobile.retrofit.FavoriteBookService;
import com.jallelix.emobile.retrofit.RetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NewBookTest extends ServerTestBase {

    private static FavoriteBookService favourites() {
        return RetrofitHelper.getInstance(RuntimeEnvironment.getApplication()).getFavoriteBookservice();
    }

    /**
     * Keeps only the book ids, in the server's order; blockingFirst waits for the reply itself, so
     * no looper idling is needed.
     */
    private static List<Integer> favouriteBooks(int uid) {
        List<Integer> books = new ArrayList<>();
        for (FavoriteBook favourite : favourites().getFavoriteBookList(uid).blockingFirst().getCollectList()) {
            books.add(favourite.getBid());
        }
        return books;
    }

    /**
     * Both extras are read during setup, so they have to be on the intent given to buildActivity.
     */
    private static NewBookActivity open(int id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookActivity.class)
                .putExtra("newBookid", id).putExtra("newBooktitle", title);
        return Robolectric.buildActivity(NewBookActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookWithItsResourcesAndTogglesItsFavourite() {
        int uid = loggedInUser(newPhone(), "pw");
        NewBookActivity book = open(2, "城市的记忆");
        ListView resources = (ListView) book.findViewById(R.id.newbook_list);
        ImageView cover = (ImageView) book.findViewById(R.id.newbook_dpic);

        // The adapter is set only once the resources reply is handled, so the title, count and
        // rows are read after this wait.
        waitFor("the resources", () -> resources.getAdapter() != null);
        assertEquals("城市的记忆", ((TextView) book.findViewById(R.id.newbook_title)).getText().toString());
        assertEquals(2, resources.getAdapter().getCount());
        View first = resources.getAdapter().getView(0, null, resources);
        assertEquals("城市的记忆 电子版", text(first, R.id.bookcontent_title));
        // Scores are shown with a 分 suffix: 4 for the first resource and 3.5 for the second.
        assertEquals("4分", text(first, R.id.bookcontent_scnum));
        assertEquals("全书电子版，附老照片。", text(first, R.id.bookcontent_describe));
        assertEquals("3.5分", text(resources.getAdapter().getView(1, null, resources), R.id.bookcontent_scnum));
        first.findViewById(R.id.bookcontent_downpic).performClick();
        // The download is started from the application context, so the started intent is read from
        // the application's shadow and not the activity's.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download link is the server's base URL followed by "/download/201" for resource 201.
        assertEquals(server.url() + "/download/201", download.getDataString());

        int width = book.getWindowManager().getDefaultDisplay().getWidth();
        // The cover becomes a square as wide as the display once its image has loaded, so the
        // drawable and the width are awaited together before the height is checked.
        waitFor("the cover", () -> cover.getDrawable() != null && cover.getLayoutParams().width == width);
        assertEquals(width, cover.getLayoutParams().height);

        ImageView favourite = (ImageView) book.findViewById(R.id.newbook_favorite);
        assertFalse(favourite.isSelected());
        // Each click changes the favourite on the server first; the toast is awaited before the
        // icon and the server list are checked.
        favourite.performClick();
        waitForToast("已收藏");
        assertTrue(favourite.isSelected());
        assertEquals(java.util.Collections.singletonList(2), favouriteBooks(uid));

        favourite.performClick();
        waitForToast("已取消");
        assertFalse(favourite.isSelected());
        assertTrue(favouriteBooks(uid).isEmpty());
    }

    @Test
    public void favouriteIconShowsTheSavedState() {
        int uid = loggedInUser(newPhone(), "pw");
        favourites().addFavoriteBook(3, uid).blockingFirst();

        // Book 3 is a favourite before the screen opens, so the icon can only become selected from
        // what the server reports.
        NewBookActivity book = open(3, "数据的故事");

        ImageView favourite = (ImageView) book.findViewById(R.id.newbook_favorite);
        waitFor("the favourite state", favourite::isSelected);
    }

    @Test
    public void bookWithNoImagesStillShowsItsTitleAndResources() {
        loggedInUser(newPhone(), "pw");
        // Book 99 has no images or resources on the server; the title still comes from the extra,
        // and the adapter is still set, with zero rows.
        NewBookActivity book = open(99, "没有图片的书");
        ListView resources = (ListView) book.findViewById(R.id.newbook_list);

        waitFor("the resources", () -> resources.getAdapter() != null);
        assertEquals("没有图片的书", ((TextView) book.findViewById(R.id.newbook_title)).getText().toString());
        assertEquals(0, resources.getAdapter().getCount());
    }
}
