/*
 * Checks that MainActivity, opened for a user logged in through loggedInUser, first shows
 * DkyjFragment in R.id.main_container and swaps to MineFragment and back as the tab views are
 * clicked.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.jallelix.emobile.ui.dkyj.DkyjFragment;
import com.jallelix.emobile.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends ServerTestBase {

    /**
     * Idles the main looper until the container holds a fragment, because fragment transactions
     * are committed asynchronously.
     */
    private static Fragment shown(MainActivity main) {
        waitFor("the tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void showsTheBookTabFirstAndSwitchesBetweenTabs() {
        loggedInUser(newPhone(), "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof DkyjFragment);

        click(main, R.id.main_tab_mine);
        assertTrue(shown(main) instanceof MineFragment);

        click(main, R.id.main_tab_book);
        assertTrue(shown(main) instanceof DkyjFragment);
    }
}
