/*
 * Tests the book tab of MainActivity against the server that ServerTestBase provides. Before each
 * test a user is logged in under a new phone number and MainActivity is built, showing the book
 * tab first. The tests wait for the rows of list_page by their titles. They then check a row's
 * score, text, cover and click, the switch to the classic tab and back, and searching within a
 * tab. A last test checks a pager whose fragments are swapped for ones made through the empty
 * constructor.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jallelix.emobile.activity.NewBookActivity;
import com.jallelix.emobile.ui.dkyj.ClassicFragment;
import com.jallelix.emobile.ui.dkyj.DyFragmentPagerAdapter;
import com.jallelix.emobile.ui.dkyj.NewFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookListTest extends ServerTestBase {
    private MainActivity main;
    private ListView list;

    @Before
    public void openBookTab() {
        loggedInUser(newPhone(), "pw");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.list_page);
    }

    private void waitForTitles(String... titles) {
        // Polls until the adapter exists and its titles equal the given ones in order. With no
        // titles it waits for an adapter with zero rows, not for a missing adapter.
        waitFor("titles " + Arrays.toString(titles), () -> list.getAdapter() != null && titles().equals(Arrays.asList(titles)));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflates each row afresh with no view to recycle, so every row is read whether or
            // not it is on screen.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.new_title)).getText().toString());
        }
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewBooksRowsShowTheBookAndOpenIt() {
        waitForTitles("人工智能简史", "城市的记忆", "数据的故事");
        View first = list.getAdapter().getView(0, null, list);
        // A score of 4.5 reads "4.5分", while the second row reads "4分" with no decimal part.
        assertEquals("4.5分", text(first, R.id.new_scnum));
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.new_score)).getRating(), 0);
        assertEquals("从图灵测试到深度学习，一本写给大众的人工智能发展史。", text(first, R.id.new_describe));
        assertEquals("4分", text(list.getAdapter().getView(1, null, list), R.id.new_scnum));
        ImageView cover = (ImageView) first.findViewById(R.id.new_pic);
        // The cover loads after the row is built, so the test waits for it.
        waitFor("the cover", () -> cover.getDrawable() != null);

        // The row is not attached to the list, so this click reaches a listener set on the row
        // itself.
        first.performClick();

        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(NewBookActivity.class.getName(), book.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail.
        assertEquals(1, book.getIntExtra("newBookid", 0));
        assertEquals("人工智能简史", book.getStringExtra("newBooktitle"));
    }

    @Test
    public void classicTabListsItsCategory() {
        waitForTitles("人工智能简史", "城市的记忆", "数据的故事");
        click(main, R.id.tab_classic);
        waitForTitles("论语", "史记", "唐诗三百首");
        click(main, R.id.tab_new);
        waitForTitles("人工智能简史", "城市的记忆", "数据的故事");
    }

    @Test
    public void searchFiltersTheCurrentTab() {
        waitForTitles("人工智能简史", "城市的记忆", "数据的故事");
        type(main, R.id.search_input, "数据");
        click(main, R.id.search_btn);
        waitForTitles("数据的故事");
        // The search box is emptied after a search.
        assertTrue(((TextView) main.findViewById(R.id.search_input)).getText().toString().isEmpty());

        click(main, R.id.tab_classic);
        waitForTitles("论语", "史记", "唐诗三百首");
        type(main, R.id.search_input, "史");
        click(main, R.id.search_btn);
        waitForTitles("史记");
        type(main, R.id.search_input, "数据");
        click(main, R.id.search_btn);
        // "数据" matches no classic title, so the list keeps an adapter with zero rows.
        waitForTitles();
    }

    @Test
    public void pagerShowsTheNewPagesAndPagesMadeBareShowEmptyLists() {
        ViewPager pager = new ViewPager(main);
        // The pager needs a view id to host fragments.
        pager.setId(View.generateViewId());
        main.setContentView(pager);
        DyFragmentPagerAdapter adapter = new DyFragmentPagerAdapter(main.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(new NewFragment(new ArrayList<>()), new ClassicFragment(new ArrayList<>()))));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        // as the system makes them again: through the empty constructor
        NewFragment newPage = new NewFragment();
        ClassicFragment classicPage = new ClassicFragment();
        // Swaps in pages made the way the system recreates them; they must be added and show empty
        // lists rather than fail.
        adapter.setFragments(new ArrayList<>(Arrays.asList(newPage, classicPage)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(newPage.isAdded() && classicPage.isAdded());
        assertEquals(0, ((ListView) newPage.getView().findViewById(R.id.new_list)).getAdapter().getCount());
        assertEquals(0, ((ListView) classicPage.getView().findViewById(R.id.classic_list)).getAdapter().getCount());
    }
}
