/*
 * Runs the forgotten-password flow on the same pattern as registration. A send-code tap requires a
 * phone number and a new password, stores a newly generated code in gcode, counts down 120 seconds
 * on the button and asks the presenter to deliver the code. The reset tap checks the fields,
 * requires the typed code to equal gcode and then calls resetUserpwd with the MD5 digest of the
 * new password. On success it opens LoginActivity and closes itself. onDestroy cancels any
 * countdown that is still running.
 */
package com.jallelix.emobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jallelix.emobile.R;
import com.jallelix.emobile.data.Md5;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.view.UserView;
import com.jallelix.emobile.wxapi.Constants;

public class ResetpwdActivity extends BaseActivity {
	private static final String TAG = ResetpwdActivity.class.getSimpleName();
	/**
	 * A single presenter handles both the code request and the reset, and each tap attaches a new
	 * UserView to it.
	 */
	private UserPresenter userPresenter=new UserPresenter(ResetpwdActivity.this);
	/**
	 * Null until the first send-code tap and replaced on every tap, so only the latest code is
	 * accepted.
	 */
	private String gcode;
	/**
	 * Held in a field so that onDestroy can cancel a countdown started by any earlier tap.
	 */
	private CountDownTimer timer;
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd);
		LinearLayout backLayout = findViewById(R.id.pwd_back);
		final EditText phonenumber_pwdEditText = findViewById(R.id.dy_pwd_user_name);
		final EditText password_pwdEditText = findViewById(R.id.dy_pwd_pwd);
		final EditText verifycode_pwdEditText = findViewById(R.id.dy_pwd_verify);
        final Button sendcode_pwdButton = findViewById(R.id.dy_fpd_button_send_verification_code);
		Button resetButton = findViewById(R.id.dy_btn_fpd);

		ImageView registerLogo = findViewById(R.id.pwd_logo);
		// The logo is laid out at half the bitmap's pixel size; for example, a 300x100 bitmap
		// becomes 150x50.
		Bitmap bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.logo);
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		ViewGroup.LayoutParams layoutParams = registerLogo.getLayoutParams();
		layoutParams.width=bitmapWidth/2;
		layoutParams.height=bitmapHeight/2;
		registerLogo.setLayoutParams(layoutParams);

		Drawable drawableLeft = ContextCompat.getDrawable(getApplicationContext(),R.drawable.phone_ico);
		// Explicit bounds are needed for setCompoundDrawables; halving them draws, for example, a
		// 48x48 icon at 24x24.
		drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth()/2, drawableLeft.getIntrinsicHeight()/2);
		phonenumber_pwdEditText.setCompoundDrawables(drawableLeft, null, null, null);

		//设置用户名输入框默认文字大小
		SpannableString spannableString_pwdAccount = new SpannableString("请输入手机号");        //自定义hint文本
		// true makes the size 15 a density-independent value rather than pixels.
		AbsoluteSizeSpan absoluteSizeAccount = new AbsoluteSizeSpan(15,true);         //字体为15sp
		// The span covers the whole hint, from 0 to its length.
		spannableString_pwdAccount.setSpan(absoluteSizeAccount, 0, spannableString_pwdAccount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//加载新的提示样式
		phonenumber_pwdEditText.setHint(new SpannedString(spannableString_pwdAccount));

		//设置图片
		Drawable drawableLeft_pwd = ContextCompat.getDrawable(getApplicationContext(),R.drawable.pwd_ico);
		drawableLeft_pwd.setBounds(0, 0, drawableLeft_pwd.getIntrinsicWidth()/2, drawableLeft_pwd.getIntrinsicHeight()/2);
		password_pwdEditText.setCompoundDrawables(drawableLeft_pwd, null, null, null);

		//设置密码输入框默认文字大小
		SpannableString spannableString_pwdPwd = new SpannableString("请输入新密码");        //自定义hint文本
		AbsoluteSizeSpan absoluteSizePwd = new AbsoluteSizeSpan(15,true);         //字体为15sp
		spannableString_pwdPwd.setSpan(absoluteSizePwd, 0, spannableString_pwdPwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//加载新的提示样式
		password_pwdEditText.setHint(new SpannedString(spannableString_pwdPwd));

		//设置图片
		Drawable drawableLeft_verify = ContextCompat.getDrawable(getApplicationContext(),R.drawable.check_ico);
		drawableLeft_verify.setBounds(0, 0, drawableLeft_verify.getIntrinsicWidth()/2, drawableLeft_verify.getIntrinsicHeight()/2);
		verifycode_pwdEditText.setCompoundDrawables(drawableLeft_verify, null, null, null);

		//设置验证码输入框默认文字大小
		SpannableString spannableString_pwdVerify = new SpannableString("请输入验证码");        //自定义hint文本
		AbsoluteSizeSpan absoluteSizeVerify = new AbsoluteSizeSpan(15,true);        //字体为15sp
		spannableString_pwdVerify.setSpan(absoluteSizeVerify, 0, spannableString_pwdVerify.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//加载新的提示样式
		verifycode_pwdEditText.setHint(new SpannedString(spannableString_pwdVerify));

		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		//发送修改密码验证码
		sendcode_pwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phonenumber = phonenumber_pwdEditText.getText().toString().trim();
                // The new password must be entered before a code can be requested, although
                // verifyCode receives only the phone number.
                final String password=password_pwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phonenumber)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
				System.out.println("开始发送验证码："+phonenumber);
                // 120000 ms in 1000 ms steps. The label shows remaining whole seconds, so 61999 ms
                // reads as 61. The button stays unclickable until onFinish.
                timer = new CountDownTimer(120*1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendcode_pwdButton.setClickable(false);
                        sendcode_pwdButton.setText(millisUntilFinished/1000 + "秒");
                    }
                    @Override
                    public void onFinish() {
                        sendcode_pwdButton.setText("重新获取验证码");
                        sendcode_pwdButton.setClickable(true);
                    }
                };
                timer.start();
				// A fresh code on each tap invalidates any code that was sent earlier.
				gcode=Constants.randomText();
				userPresenter.onCreate();
                userPresenter.verifyCode(phonenumber,gcode);
				userPresenter.attachView(new UserView() {
					@Override
					public void onSuccess(UserModel data) {
						// Unlike registration, a false flag here produces no message. Only onError
						// shows anything to the user.
						if(data.isGcode()){
							System.out.println("验证码已成功发送！");
						}
					}
					@Override
					public void onError(String errorMessage) {
						// The presenter's own error text is shown directly.
						Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
		//重置密码
		resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phonenumber=phonenumber_pwdEditText.getText().toString().trim();
				final String password=password_pwdEditText.getText().toString().trim();
                final String verifycode=verifycode_pwdEditText.getText().toString().trim();
                // The code is checked before the phone and password here, so an empty code is
                // reported first.
                if (TextUtils.isEmpty(verifycode)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(phonenumber)) {
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.equals(verifycode, gcode)) {
                    Toast.makeText(getApplicationContext(), "验证码有误！",Toast.LENGTH_SHORT).show();
                    return;
                }
				System.out.println("验证码已成功发送！");
                userPresenter.onCreate();
				// Only the MD5 digest of the new password is passed on.
				userPresenter.resetUserpwd(phonenumber, Md5.md5(password));
				userPresenter.attachView(new UserView() {
					@Override
					public void onSuccess(UserModel data) {
						// On success, finish() follows startActivity so that Back from login skips
						// this screen. A false flag shows a failure toast and leaves the form as
						// it is.
						if(data.isLost()){
							Toast.makeText(getApplicationContext(), "密码修改成功！",Toast.LENGTH_LONG).show();
							System.out.println("DYS DEBUG INFO: ResetpwdActivity"+data.getMessage()+phonenumber);
							Intent intent = new Intent(ResetpwdActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "密码修改失败！", Toast.LENGTH_LONG).show();
						}
	 				}
					@Override
					public void onError(String errorMessage) {
						Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Stops the countdown from touching the button after the activity is destroyed. The
			// null check covers screens where no code was sent.
			timer.cancel();
		}
	}
}
