/*
 * Displays the fwxy layout as a static page whose fwxy_back area closes it when tapped.
 */
package com.jallelix.emobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jallelix.emobile.R;

public class FwxyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwxy);

        // The back control is a LinearLayout, so its whole area, not only an icon, responds to
        // taps.
        LinearLayout linearLayout=findViewById(R.id.fwxy_back);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//关闭本页面
            }
        });
    }
}
