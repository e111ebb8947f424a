/*
 * Shows the app's two top-level screens in one container, R.id.main_container, switched by two
 * text tabs. Each tab click builds a fresh fragment and passes it with the tab pair to showTab,
 * which swaps the container's content and recolours both tabs. The book tab is shown when the
 * activity starts without saved state.
 */
package com.jallelix.emobile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jallelix.emobile.activity.BaseActivity;
import com.jallelix.emobile.ui.dkyj.DkyjFragment;
import com.jallelix.emobile.ui.mine.MineFragment;

/**
 * The main screen: the book tab (DkyjFragment), shown first, and the mine tab (MineFragment).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final TextView bookTab = findViewById(R.id.main_tab_book);
        final TextView mineTab = findViewById(R.id.main_tab_mine);
        bookTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new DkyjFragment(), bookTab, mineTab);
            }
        });
        mineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new MineFragment(), mineTab, bookTab);
            }
        });
        // After recreation the fragment manager puts back the fragment that was shown, so adding
        // the book fragment again here would replace it.
        if (savedInstanceState == null) {
            showTab(new DkyjFragment(), bookTab, mineTab);
        }
    }

    /**
     * replace drops what the container held, so clicking the current tab again reloads it. The two
     * tabs take inverse colours, with the selected one in accent and light text.
     */
    private void showTab(Fragment fragment, TextView selected, TextView other) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        selected.setTextColor(getColor(R.color.lightwhite));
        selected.setBackgroundColor(getColor(R.color.colorAccent));
        other.setTextColor(getColor(R.color.colorAccent));
        other.setBackgroundColor(getColor(R.color.lightwhite));
    }
}
