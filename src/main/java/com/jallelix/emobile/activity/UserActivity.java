/*
 * Shows the profile layout, and its one wired action is logout. Tapping the button shows a toast
 * and clears every entry in the userInfo preferences file. It then opens LoginActivity and closes
 * this screen.
 */
package com.jallelix.emobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelix.emobile.R;
import com.jallelix.emobile.presenter.UserPresenter;

public class UserActivity extends BaseActivity {
	/**
	 * Created with the activity but not called anywhere in this class.
	 */
	private UserPresenter userPresenter=new UserPresenter(UserActivity.this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mine);
		TextView name = findViewById(R.id.mine_name);
		TextView account = findViewById(R.id.mine_account);
		TextView favorite = findViewById(R.id.mine_favorite);
		TextView advice = findViewById(R.id.mine_advice);
		TextView evaluate = findViewById(R.id.mine_evaluate);
		TextView about = findViewById(R.id.mine_about);
		Button btnLogout = findViewById(R.id.btn_logout);
		final ProgressBar loading = findViewById(R.id.mine_loading);
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loading.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "登出成功", Toast.LENGTH_LONG).show();
				System.out.println("DYS DEBUG INFO:登出成功;");
				// MODE_PRIVATE limits the file to this app, and clear() removes all keys rather
				// than only the login fields.
				SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.clear();
				// commit writes synchronously, so the preferences are already empty before
				// LoginActivity is started.
				editor.commit();
				Intent intent = new Intent(UserActivity.this, LoginActivity.class);
				startActivity(intent);
				// Finishing keeps Back on the login screen from returning to this profile.
				finish();
			}
		});
	}
}
