/*
 * Runs phone-number registration: it styles the three input fields, then wires a send-code button,
 * a consent text with two tappable links and a register button. Sending a code stores a newly
 * generated string in gcode, starts a 120-second countdown on the button and asks the presenter to
 * deliver that string to the phone. Registering runs through its input checks, requires the typed
 * code to equal gcode, and then submits the phone number with an MD5 digest of the password. Each
 * flow calls the presenter's onCreate, issues its request and then attaches its own UserView for
 * the result. onDestroy stops any running countdown.
 */
package com.jallelix.emobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jallelix.emobile.R;
import com.jallelix.emobile.data.Md5;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.view.UserView;
import com.jallelix.emobile.wxapi.Constants;

public class RegisterActivity extends BaseActivity {
	private static final String TAG = RegisterActivity.class.getSimpleName();
	/**
	 * A single presenter serves both the code request and the registration, and each tap attaches
	 * a new UserView to this same instance.
	 */
	private UserPresenter userPresenter=new UserPresenter(RegisterActivity.this);
	/**
	 * Holds the code from the latest send-code tap and stays null until one happens, so before any
	 * send the register check against it fails for any typed code.
	 */
	private String gcode;
	/**
	 * Kept as a field, not a local, so that onDestroy can reach the countdown that is running and
	 * cancel it.
	 */
	private CountDownTimer timer;
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		LinearLayout backLayout = findViewById(R.id.register_back);
		final EditText phonenumber_reEditText = findViewById(R.id.dy_re_user_name);
		final EditText password_reEditText = findViewById(R.id.dy_re_pwd);
		final EditText verifycode_reEditText = findViewById(R.id.dy_re_verify);
        final Button sendcode_reButton = findViewById(R.id.dy_re_button_send_verification_code);
		Button registerButton = findViewById(R.id.dy_btn_register);
		final CheckBox checkBox = findViewById(R.id.reg_checkBox);

		TextView privacy=findViewById(R.id.re_privacy);
		ImageView registerLogo = findViewById(R.id.register_logo);
		// The logo view is sized to half the decoded bitmap's pixel size; for example, a 400x200
		// bitmap gives layout params of 200x100.
		Bitmap bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.logo);
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		ViewGroup.LayoutParams layoutParams = registerLogo.getLayoutParams();
		layoutParams.width=bitmapWidth/2;
		layoutParams.height=bitmapHeight/2;
		registerLogo.setLayoutParams(layoutParams);

		Drawable drawableLeft = ContextCompat.getDrawable(getApplicationContext(),R.drawable.phone_ico);
		// setCompoundDrawables draws only within explicit bounds, and halving the intrinsic size
		// shrinks the icon; for example, a 48x48 icon is drawn at 24x24.
		drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth()/2, drawableLeft.getIntrinsicHeight()/2);
		phonenumber_reEditText.setCompoundDrawables(drawableLeft, null, null, null);

		//设置用户名输入框默认文字大小
		SpannableString spannableString_reAccount = new SpannableString("请输入手机号");        //自定义hint文本
		// The second argument, true, makes 15 a density-independent size rather than raw pixels.
		AbsoluteSizeSpan absoluteSizeAccount = new AbsoluteSizeSpan(15,true);         //字体为15sp
		// The span runs from 0 to the hint's length, so every character of the hint takes the
		// smaller size.
		spannableString_reAccount.setSpan(absoluteSizeAccount, 0, spannableString_reAccount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//加载新的提示样式
		phonenumber_reEditText.setHint(new SpannedString(spannableString_reAccount));

		//设置图片
		Drawable drawableLeft_pwd = ContextCompat.getDrawable(getApplicationContext(),R.drawable.pwd_ico);
		drawableLeft_pwd.setBounds(0, 0, drawableLeft_pwd.getIntrinsicWidth()/2, drawableLeft_pwd.getIntrinsicHeight()/2);
		password_reEditText.setCompoundDrawables(drawableLeft_pwd, null, null, null);

		//设置密码输入框默认文字大小
		SpannableString spannableString_rePwd = new SpannableString("请输入密码");        //自定义hint文本
		AbsoluteSizeSpan absoluteSizePwd = new AbsoluteSizeSpan(15,true);         //字体为15sp
		spannableString_rePwd.setSpan(absoluteSizePwd, 0, spannableString_rePwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//加载新的提示样式
		password_reEditText.setHint(new SpannedString(spannableString_rePwd));

		//设置图片
		Drawable drawableLeft_verify = ContextCompat.getDrawable(getApplicationContext(),R.drawable.check_ico);
		drawableLeft_verify.setBounds(0, 0, drawableLeft_verify.getIntrinsicWidth()/2, drawableLeft_verify.getIntrinsicHeight()/2);
		verifycode_reEditText.setCompoundDrawables(drawableLeft_verify, null, null, null);

		//设置验证码输入框默认文字大小
		SpannableString spannableString_reVerify = new SpannableString("请输入验证码");        //自定义hint文本
		AbsoluteSizeSpan absoluteSizeVerify = new AbsoluteSizeSpan(15,true);        //字体为15sp
		spannableString_reVerify.setSpan(absoluteSizeVerify, 0, spannableString_reVerify.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//加载新的提示样式
		verifycode_reEditText.setHint(new SpannedString(spannableString_reVerify));

		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The back bar simply closes this screen without sending anything.
				finish();
			}
		});
		//发送注册验证码
		sendcode_reButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phonenumber=phonenumber_reEditText.getText().toString().trim();
                // The password must be filled in before a code can be requested, even though only
                // the phone number is passed to verifyCode.
                final String password=password_reEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phonenumber)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
				System.out.println("开始发送注册验证码："+phonenumber);
                // The countdown lasts 120000 ms and ticks every 1000 ms; integer division shows
                // whole seconds, so 119500 ms remaining displays as 119 followed by the seconds
                // suffix.
                timer = new CountDownTimer(120*1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Keeping the button unclickable while ticking prevents further code
                        // requests until onFinish restores it.
                        sendcode_reButton.setClickable(false);
                        sendcode_reButton.setText(millisUntilFinished/1000 + "秒");
                    }
                    @Override
                    public void onFinish() {
                        sendcode_reButton.setText("重新获取验证码");
                        sendcode_reButton.setClickable(true);
                    }
                };
                timer.start();
				// Each tap generates a new code and overwrites the previous one, so only the most
				// recently sent code passes at registration.
				gcode=Constants.randomText();
				userPresenter.onCreate();
                userPresenter.verifyCode(phonenumber,gcode);
				userPresenter.attachView(new UserView() {
					@Override
					public void onSuccess(UserModel data) {
						// A false flag from the server is shown to the user as a phone-number
						// error rather than as a network failure.
						if(data.isGcode()){
							System.out.println("注册验证码已成功发送！");
						}else {
							Toast.makeText(getApplicationContext(),"请输入正确手机号！", Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onError(String errorMessage) {
						Toast.makeText(getApplicationContext(),"注册验证码发送失败！", Toast.LENGTH_LONG).show();
					}
				});
			}
		});
		//设置可点击文字
		SpannableStringBuilder style =new SpannableStringBuilder(getString(R.string.string_privacy));
		// Fixed character offsets of the string resource become links: characters 3 to 6 open
		// YszcActivity and characters 10 to 13 open FwxyActivity, because the end index is
		// exclusive. Editing that text moves the links.
		style.setSpan(new ClickableSpan() { //第一个点击事件
			@Override
			public void onClick(View widget) {
				Intent it = new Intent(RegisterActivity.this,YszcActivity.class);
				startActivity(it);
			}
		}, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ClickableSpan() { //第二个点击事件
			@Override
			public void onClick(View widget) {
				Intent it = new Intent(RegisterActivity.this,FwxyActivity.class);
				startActivity(it);
			}
		}, 10, 14,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//到此ClickableSpan实现结束
		privacy.setText(style);//必须添加这一行，不然显示的还是原文本
		privacy.setMovementMethod(LinkMovementMethod.getInstance());//必须添加这一行，不然点击无反应
		//注册按钮
		registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: phone, password, code, consent checkbox and then a
                // code match. The first failure shows its toast and stops the tap.
                final String phonenumber=phonenumber_reEditText.getText().toString().trim();
				final String password=password_reEditText.getText().toString().trim();
                final String verifycode=verifycode_reEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phonenumber)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(verifycode)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkBox.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请同意隐私政策和服务协议", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.equals(verifycode, gcode)) {
                    Toast.makeText(getApplicationContext(), "验证码有误！",Toast.LENGTH_SHORT).show();
                    return;
                }
                userPresenter.onCreate();
				// The plain password never reaches the presenter; only its MD5 digest is sent.
				userPresenter.registerUser(phonenumber, Md5.md5(password));
				userPresenter.attachView(new UserView() {
					@Override
					public void onSuccess(UserModel data) {
						// On success, finish() removes this screen so that Back from the login
						// page does not return here. A false flag is reported as an
						// already-registered account.
						if(data.isRegist()){
							Toast.makeText(getApplicationContext(), "用户注册成功！",Toast.LENGTH_LONG).show();
							System.out.println("DYS DEBUG INFO:"+data.isRegist()+phonenumber);
							Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "用户已经注册！"+data.isRegist(), Toast.LENGTH_LONG).show();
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
			// Cancelling stops further ticks from updating the button after the activity is gone.
			// The null check covers the case where no code was ever requested.
			timer.cancel();
		}
	}
}
