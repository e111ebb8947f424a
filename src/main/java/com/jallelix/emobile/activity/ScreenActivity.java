/*
 * Acts as a splash router. If the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT and
 * LoginData reports a login, it closes and opens MainActivity at once. Otherwise it waits 3000 ms
 * on the main looper, then opens LoginActivity and closes.
 */
package com.jallelix.emobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.jallelix.emobile.MainActivity;
import com.jallelix.emobile.data.LoginData;

public class ScreenActivity extends BaseActivity {
	private static final String TAG = ScreenActivity.class.getSimpleName();
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Both conditions must hold; a fresh launch, or any case without a login, takes the
		// delayed path.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && LoginData.isLogon()) {
			System.out.println("000000000000000000000000000000000000"+getIntent().getFlags()+";"+LoginData.isLogon()+";"+isTaskRoot());
			finish();
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}else {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try{
						System.out.println("111111111111111111111111111111111111111"+getIntent().getFlags()+";"+LoginData.isLogon());
						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(intent);
						finish();
					}catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, 3000);
		}
	}
}
