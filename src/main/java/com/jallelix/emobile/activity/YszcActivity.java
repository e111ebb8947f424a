/*
 * Shows the yszc_app layout, and its only behavior is a back bar that finishes the activity and
 * returns to the screen that opened it.
 */
package com.jallelix.emobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jallelix.emobile.R;

public class YszcActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yszc_app);
		LinearLayout backLayout = findViewById(R.id.yszc_back);
		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
