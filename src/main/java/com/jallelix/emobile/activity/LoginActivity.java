/*
 * Decides at start-up whether a saved login can be resumed, and otherwise builds a login screen
 * for phone-and-password, WeChat and QQ sign-in. The "userInfo" preferences hold either a name and
 * password pair or a numeric id, and onCreate picks its path from which of these is set. Every
 * server call goes through userPresenter in the same order: onCreate(), then the request method,
 * then attachView with a UserView whose onSuccess fills LoginData, starts MainActivity and
 * finishes this screen. A QQ login result travels from onActivityResult through the Tencent SDK to
 * QQLoginListener, then to initOpenIdAndToken and the server lookup by QQ openid.
 */
package com.jallelix.emobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jallelix.emobile.MainActivity;
import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.User;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.data.Md5;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.view.UserView;
import com.jallelix.emobile.wxapi.Constants;
import com.jallelix.emobile.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG="LoginActivity";
    /**
     * Created lazily on the first QQ click and reused after that, so its session state carries
     * over between clicks.
     */
    private  Tencent qqTencent;
    /**
     * Replaced on every QQ click; onActivityResult hands QQ results to whichever instance was
     * stored last.
     */
    private QQLoginListener qqLoginListener;
    private  UserInfo qqUserInfo;
    /**
     * Filled by getUserInfo from the QQ profile response.
     */
    private String qqName;
    private String qqFigureurl;
    /**
     * Declared but never assigned; the code opens the "userInfo" preferences with
     * getSharedPreferences each time it needs them.
     */
    private SharedPreferences login_sp;
    /**
     * These four fields are refreshed from intent extras by onNewIntent and by the WeChat click
     * handler in login().
     */
    private String user_openId;
    private String accessToken;
    private String refreshToken;
    private String scope;
    /**
     * Registered at most once, because of the null check in the consent-gated WeChat handler, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver wxRefreshReceiver;

    //网络请求
    private UserPresenter userPresenter=new UserPresenter(this);
    /**
     * Reads the three saved "userInfo" keys and takes one of three paths: password auto-login, id
     * auto-login, or a fresh login screen. The two auto-login paths show no layout of their own
     * until login() runs on failure. Example: name "138…" with a password and an empty id takes
     * the first path; an empty name and password with id "42" takes the second; all three empty,
     * or a name together with an id, takes the last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys default to "", so TextUtils.isEmpty treats an absent key and an empty key
        // the same way.
        SharedPreferences shareusername = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String storename = shareusername.getString("name","");
        String storepassword = shareusername.getString("password","");
        String storedId = shareusername.getString("id","");


        System.out.println("SYS DEBUG INFO: SharedPreferences:LoginActivity;"+storename);
        System.out.println("SYS DEBUG INFO: SharedPreferences:LoginActivity"+ Uri.encode("新书上市"));
        System.out.println("SYS DEBUG INFO: SharedPreferences:LoginActivity"+ Uri.encode("经典内容"));

        // 当缓存中存在用户信息时，调用登录方法
        if(!TextUtils.isEmpty(storename) && !TextUtils.isEmpty(storepassword) && TextUtils.isEmpty(storedId)){
            // The stored password is the value Md5.md5 returned when it was saved, so it goes to
            // getUser unchanged and is not hashed again. The UserView is attached after the
            // request call has been made.
            userPresenter.onCreate();
            userPresenter.getUser(storename,storepassword);
            userPresenter.attachView(new UserView() {
                @Override
                public void onSuccess(UserModel user) {

                    System.out.println("SYS DEBUG INFO: SharedPreferences:"+storename);
                    System.out.println("SYS DEBUG INFO: SharedPreferences:"+user.getName()+user.isLogon()+user.getId());

                    // A successful response can still carry isLogon false. In that case the code
                    // falls back to the manual login screen and does not stay on a blank activity.
                    if (user.isLogon()) {
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                        System.out.println("DYS DEBUG INFO:" + user.isLogon() + ";"+user.getId()+";"+storename);

                        LoginData.setId(user.getId());
                        LoginData.setUsername(user.getName());
                        // On this path the token is a fixed literal. The id path below sets it to
                        // "", and the manual and QQ paths copy it from the response.
                        LoginData.setToken("123456789");
                        LoginData.setLogon(user.isLogon());
                        LoginData.setSessionid(user.getSessionid());

                        // 登录成功后进入MainActivity
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        // Calling finish removes LoginActivity from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();

                    } else {
                        // 自动登录失败时展示登录界面
                        login();
                    }
                }
                @Override
                public void onError(String message) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    // A failure on either auto-login path shows the error and then builds the
                    // normal login UI, leaving the saved preferences as they are.
                    login();
                }
            });
        } else if (TextUtils.isEmpty(storename) && TextUtils.isEmpty(storepassword) && !TextUtils.isEmpty(storedId)) {
            // Integer.parseInt throws NumberFormatException if the saved id is not an integer
            // string. The QQ paths write it from user.getId().toString().
            userPresenter.onCreate();
            userPresenter.userCenter(Integer.parseInt(storedId));
            userPresenter.attachView(new UserView() {
                @Override
                public void onSuccess(UserModel userModel) {
                    // This branch reads the nested User from the response and never checks
                    // isLogon. Any onSuccess is treated as logged in, with an empty token and
                    // session id.
                    User user=userModel.getUser();
                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();

                    LoginData.setId(user.getId());
                    LoginData.setUsername(user.getName());
                    LoginData.setToken("");
                    LoginData.setLogon(true);
                    LoginData.setSessionid("");
                    // Only this path sets the nickname in LoginData.
                    LoginData.setNickname(user.getNickname());

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onError(String message) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    login();
                }
            });
        }else {
                        // login() inflates the layout and sets its own WeChat and QQ listeners.
                        // The setOnClickListener calls below then replace those two listeners with
                        // versions that require consent first, so on a fresh start the consent
                        // checks apply.
                        login();

                        final TextView user_wxlogin = findViewById(R.id.dy_wx_login);
                        final TextView user_qqlogin = findViewById(R.id.dy_qq_login);

                        //RememberMe_CheckBox Service Privacy
                        final CheckBox re_CheckBox = findViewById(R.id.login_checkBox);
                        // The privacy TextView and the checkbox exist only once login() has set
                        // the content view, which is why login() must run before these lookups.
                        final TextView re_textview=findViewById(R.id.login_privacy);
                        final ProgressBar loadingProgressBar = findViewById(R.id.loading);

                        final ImageView imageView =findViewById(R.id.login_logo);
                        // The bitmap is decoded only to read its pixel size. For example, a
                        // 301×120 logo gives 150×60 after integer halving, so any odd remainder is
                        // dropped.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();


                        // 设置ImageView的宽度和高度为图片原尺寸的一半
                        layoutParams.width = imageWidth/2;
                        layoutParams.height = imageHeight/2;

                        imageView.setLayoutParams(layoutParams);

                        //WeChat、QQ
                        Drawable wxdraw = ContextCompat.getDrawable(getApplicationContext(), R.drawable.wechat);
                        // setCompoundDrawables draws a Drawable at its bounds, so the bounds must
                        // be set first. Here they are half the intrinsic size.
                        wxdraw.setBounds( 0, 0,wxdraw.getIntrinsicWidth()/2,wxdraw.getIntrinsicHeight()/2);
                        user_wxlogin.setCompoundDrawables(null,wxdraw,null,null);

                        Drawable qqdraw= ContextCompat.getDrawable(getApplicationContext(), R.drawable.qq);
                        qqdraw.setBounds(0,0,qqdraw.getIntrinsicWidth()/2,qqdraw.getIntrinsicHeight()/2);
                        user_qqlogin.setCompoundDrawables(null,qqdraw,null,null);

                        // 设置服务协议，隐私协议触发点
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.string_privacy));
                        // 创建点击事件对象
                        ClickableSpan privacySpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(LoginActivity.this, YszcActivity.class);
                                startActivity(intent);
                            }
                        };
                        ClickableSpan agreementSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(LoginActivity.this, FwxyActivity.class);
                                startActivity(intent);
                            }
                        };
                        //触发点
                        spannableString.setSpan(privacySpan, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Span ends are exclusive. The privacy link covers characters at indices 3
                        // to 6 and the agreement link covers 10 to 13 of the string resource, so
                        // that text must be at least 14 characters long or setSpan throws.
                        spannableString.setSpan(agreementSpan, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        re_textview.setText(spannableString);
                        // Without LinkMovementMethod the TextView does not pass touches to the
                        // ClickableSpans, and neither agreement screen would open.
                        re_textview.setMovementMethod(LinkMovementMethod.getInstance());

                        // 微信点击事件
                        user_wxlogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The checkbox must be ticked before either third-party login
                                // starts. Otherwise the user only gets a short toast.
                                if(re_CheckBox.isChecked()!=true){
                                    Toast.makeText(getApplicationContext(), "请同意隐私政策和服务协议", Toast.LENGTH_SHORT).show();
                                }else{
                                    // The shared Constants.wx_api is recreated and registered on
                                    // every click, and WXEntryActivity is expected to use it.
                                    Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
                                    Constants.wx_api.registerApp("YOUR_WECHAT_APP_ID");

                                    // The null check keeps a second click from registering a
                                    // duplicate receiver. The receiver registers the app with
                                    // WeChat again whenever the WeChat refresh broadcast arrives.
                                    if (wxRefreshReceiver == null) {
                                        wxRefreshReceiver = new BroadcastReceiver() {
                                            @Override
                                            public void onReceive(Context context, Intent intent) {
                                                // 将该app注册到微信
                                                Constants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
                                            }
                                        };
                                        // The receiver is registered on the application context,
                                        // so onDestroy must unregister it on that same context.
                                        getApplicationContext().registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                                    }
                                    //微信登录
                                    WXEntryActivity.loginWeChat(LoginActivity.this, new WXEntryActivity.WeChatCode() {
                                        // The code callback is empty, so nothing here acts on the
                                        // returned WeChat code.
                                        @Override
                                        public void getResponse(String code) {
                                        }
                                    });
                                }
                            }
                        });
                        //QQ点击事件
                        user_qqlogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(re_CheckBox.isChecked()!=true){
                                    Toast.makeText(getApplicationContext(), "请同意隐私政策和服务协议", Toast.LENGTH_SHORT).show();
                                }else {
                                    // A new listener is stored before login so that
                                    // onActivityResult forwards the result to this instance.
                                    qqLoginListener = new QQLoginListener();

                                    if (qqTencent == null) {
                                        qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                                    }

                                    // Without a valid saved session the SDK login UI opens with
                                    // scope "all", and the result arrives later through
                                    // onActivityResult. With a valid session the server lookup by
                                    // openid runs at once.
                                    if(!qqTencent.isSessionValid()) {
                                        qqTencent.login(LoginActivity.this,"all",qqLoginListener);
                                        // This prints the openid right after login is started,
                                        // before any result has arrived.
                                        System.out.println("QQ:"+qqTencent.getOpenId());

                                    }else {
                                        userPresenter.onCreate();
                                        userPresenter.getQqid(qqTencent.getOpenId());
                                        userPresenter.attachView(new UserView() {
                                            @Override
                                            public void onSuccess(UserModel user) {
                                                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                                                SharedPreferences userinfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = userinfo.edit();
                                                // A QQ login saves only the id and blanks name and
                                                // password. The next launch therefore takes the id
                                                // branch of onCreate.
                                                editor.putString("id",user.getId().toString());
                                                editor.putString("name","");
                                                editor.putString("password","");
                                                // commit writes synchronously, so the keys are
                                                // stored before MainActivity starts.
                                                editor.commit();


                                                LoginData.setId(user.getId());
                                                LoginData.setUsername(user.getName());
                                                LoginData.setToken(user.getToken());
                                                LoginData.setLogon(user.isLogon());
                                                LoginData.setSessionid(user.getSessionid());

                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                            @Override
                                            public void onError(String message) {
                                                // On failure the user stays on the login screen, and
                                                // nothing in the preferences changes.
                                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

        }
    /**
     * Checks the phone number first and then the password. Only the first failure gets a toast.
     * Only emptiness is checked, with no length or format rule, and the caller trims input first,
     * so "   " counts as empty.
     */
    public  boolean isPhoneNumberAndPwdValid(String phoneNumber, String pwd){
        if(TextUtils.isEmpty(phoneNumber)){
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(pwd)) {
            Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * setIntent makes later getIntent() calls return this intent. The WeChat handler in login()
     * reads the same four extras from it, and any extra not present becomes null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        user_openId =intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        refreshToken = intent.getStringExtra("refreshToken");
        scope = intent.getStringExtra("scope");
    }

    //登录界面
    public void login(){
                        //展示登录UI
                        setContentView(R.layout.activity_login);

                        // login() runs from onCreate and after either auto-login fails. It calls
                        // setContentView, so every findViewById in the class depends on this
                        // layout. The logo and icon sizing repeats the steps in onCreate because
                        // the layout is inflated here.
                        final EditText phonenumberEditText = findViewById(R.id.dy_user_name);
                        final EditText passwordEditText = findViewById(R.id.dy_pwd);
                        final Button loginButton = findViewById(R.id.dy_btn_login);
                        final TextView register_user = findViewById(R.id.dy_register);
                        final TextView find_userpwd = findViewById(R.id.dy_find_pwd);
                        final TextView user_wxlogin = findViewById(R.id.dy_wx_login);
                        final TextView user_qqlogin = findViewById(R.id.dy_qq_login);

                        final ProgressBar loadingProgressBar = findViewById(R.id.loading);

                        final ImageView imageView =findViewById(R.id.login_logo);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();


                        // 设置ImageView的宽度和高度为图片原尺寸的一半
                        layoutParams.width = imageWidth/2;
                        layoutParams.height = imageHeight/2;

                        imageView.setLayoutParams(layoutParams);

                        // user login/password
                        Drawable drawableLeft = ContextCompat.getDrawable(getApplicationContext(), R.drawable.phone_ico);
                        drawableLeft.setBounds( 0, 0,drawableLeft.getIntrinsicWidth()/2,drawableLeft.getIntrinsicHeight()/2);
                        phonenumberEditText.setCompoundDrawables(drawableLeft, null, null, null);

                        SpannableString phone = new SpannableString("请输入手机号");

                        // The true flag makes 15 a size in device-independent pixels rather than
                        // raw pixels, and the span covers the whole hint from 0 to its length.
                        AbsoluteSizeSpan absoluteSizePhone = new AbsoluteSizeSpan(15, true);

                        phone.setSpan(absoluteSizePhone, 0, phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The hint is wrapped in a SpannedString so that the size span applies
                        // only to the hint text and not to what the user types.
                        phonenumberEditText.setHint(new SpannedString(phone));

                        Drawable drawableLeft_pwd = ContextCompat.getDrawable(getApplicationContext(), R.drawable.pwd_ico);
                        drawableLeft_pwd.setBounds( 0, 0,drawableLeft_pwd.getIntrinsicWidth()/2,drawableLeft_pwd.getIntrinsicHeight()/2);
                        passwordEditText.setCompoundDrawables(drawableLeft_pwd, null, null, null);

                        SpannableString passwordHint = new SpannableString("请输入密码");

                        AbsoluteSizeSpan absoluteSizePwd = new AbsoluteSizeSpan(15,true);

                        passwordHint.setSpan(absoluteSizePwd, 0, passwordHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        passwordEditText.setHint(new SpannedString(passwordHint));

                        //WeChat、QQ
                        Drawable wxdraw = ContextCompat.getDrawable(getApplicationContext(), R.drawable.wechat);
                        wxdraw.setBounds( 0, 0,wxdraw.getIntrinsicWidth()/2,wxdraw.getIntrinsicHeight()/2);
                        user_wxlogin.setCompoundDrawables(null,wxdraw,null,null);

                        Drawable qqdraw= ContextCompat.getDrawable(getApplicationContext(), R.drawable.qq);
                        qqdraw.setBounds(0,0,qqdraw.getIntrinsicWidth()/2,qqdraw.getIntrinsicHeight()/2);
                        user_qqlogin.setCompoundDrawables(null,qqdraw,null,null);

                        //登录
                        loginButton.setOnClickListener(v -> {
                            // Both values are trimmed before validation, so leading or trailing
                            // spaces are neither sent nor saved.
                            String phonenumber = phonenumberEditText.getText().toString().trim();
                            String password = passwordEditText.getText().toString().trim();
                            if (isPhoneNumberAndPwdValid(phonenumber,password)) {
                                        // The progress bar stays visible until either callback
                                        // hides it. Both onSuccess and onError set it back to
                                        // GONE.
                                        loadingProgressBar.setVisibility(View.VISIBLE);
                                         userPresenter.onCreate();
                                         // The password is passed through Md5.md5 before it is
                                         // sent. The same function produces the value saved below,
                                         // and that saved value is what onCreate later sends
                                         // unchanged.
                                         userPresenter.getUser(phonenumber,Md5.md5(password));
                                         userPresenter.attachView(new UserView() {
                                                @Override
                                                public void onSuccess(UserModel user) {
                                                    loadingProgressBar.setVisibility(View.GONE);

                                                    System.out.println("DYS DEBUG INFO:" + phonenumber);
                                                    System.out.println("DYS DEBUG INFO:" + user.getName() + ";" + user.isLogon()+";"+user.getId());
                                                    // A response with isLogon false means the server
                                                    // rejected the phone and password pair. Nothing is
                                                    // saved and the user stays on this screen.
                                                    if (user.isLogon()) {
                                                        Toast.makeText(getApplicationContext(), "登录成功upin", Toast.LENGTH_LONG).show();
                                                        System.out.println("DYS DEBUG INFO:" + "登录成功:" + user.isLogon() + ";" + user.getId() + ";" + phonenumber);

                                                        //保存用户账号密码
                                                        SharedPreferences userinfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = userinfo.edit();
                                                        // The id is cleared and name and password are
                                                        // written. Only in this state does onCreate take the
                                                        // password auto-login branch.
                                                        editor.putString("id","");
                                                        editor.putString("name",phonenumber);
                                                        editor.putString("password",Md5.md5(password));
                                                        // commit completes before MainActivity starts, so
                                                        // the next launch sees these values.
                                                        editor.commit();

                                                        LoginData.setId(user.getId());
                                                        LoginData.setUsername(user.getName());
                                                        LoginData.setToken(user.getToken());
                                                        LoginData.setLogon(user.isLogon());
                                                        LoginData.setSessionid(user.getSessionid());

                                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                                startActivity(intent);
                                                                finish();

                                                    } else {
                                                        // An error message different from the onError text
                                                        // distinguishes rejected credentials from a failed
                                                        // request.
                                                        Toast.makeText(getApplicationContext(), "手机号、密码有误！", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                @Override
                                                public void onError(String message) {
                                                    loadingProgressBar.setVisibility(View.GONE);
                                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                                }
                                         });

                            }

                        });

                        //注册点击事件
                        register_user.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Register and reset-password screens open on top without
                                // finishing this activity, so Back returns to the login screen.
                                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                startActivity(intent);
                            }
                        });

                        //找回密码
                        find_userpwd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(LoginActivity.this, ResetpwdActivity.class);
                                startActivity(intent);
                            }
                        });
        // 微信点击事件
        user_wxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // This handler runs only after a failed auto-login, because on a fresh start
                    // onCreate replaces it. It checks that WeChat is installed, but it has no
                    // consent check.
                    Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
                    Constants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
                    if(!Constants.wx_api.isWXAppInstalled()){
                       Toast.makeText(getApplicationContext(), "未安装微信客户端", Toast.LENGTH_SHORT).show();
                       return;
                    }
                    Toast.makeText(getApplicationContext(), "已安装微信客户端", Toast.LENGTH_SHORT).show();

                    final SendAuth.Req req = new SendAuth.Req();
                    // The scope "snsapi_userinfo" asks WeChat for profile access. The state string
                    // comes back in the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // sendReq hands control to the WeChat app. The extras read just below come
                    // from whatever intent the activity currently holds, which onNewIntent may
                    // have updated earlier.
                    Constants.wx_api.sendReq(req);

                    // 获取openID--
                    Intent intent = getIntent();
                    user_openId = intent.getStringExtra("openId");
                    accessToken = intent.getStringExtra("accessToken");
                    refreshToken = intent.getStringExtra("refreshToken");
                    scope = intent.getStringExtra("scope");

                    System.out.println("SYS DEBUG INFO: LoginActivity: "+user_openId+": "+scope);
            }
        });
        //QQ点击事件
        user_qqlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Like the consent-gated handler, but with no checkbox check. A valid session
                    // does nothing here and does not start a server lookup.
                    qqLoginListener = new QQLoginListener();

                    if (qqTencent == null) {
                        qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    }

                    if(!qqTencent.isSessionValid()) {
                        qqTencent.login(LoginActivity.this,"all",qqLoginListener);
                    }
            }
 });
        }
//       基于QQ手机端登录能力
    private void getUserInfo(){
        // Loads the QQ profile through the current session token and keeps the nickname and avatar
        // URL in fields. It then toasts the nickname. getString throws if either key is missing,
        // and the catch only prints the stack trace.
        QQToken qqToken = qqTencent.getQQToken();
        qqUserInfo = new UserInfo(LoginActivity.this,qqToken);
        qqUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject json = (JSONObject) o;
                try {
                    qqName = json.getString("nickname");
                    qqFigureurl = json.getString("figureurl_qq_2");
                    System.out.println("QQ: "+qqName+": "+qqFigureurl);
                    //nickname
                    Toast.makeText(getApplicationContext(), "QQname:"+qqName, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellations of the profile request are ignored.
            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
/**
 * Passing qqLoginListener to Tencent.onActivityResultData is what routes the QQ login result to
 * QQLoginListener.onComplete. Without this call the QQ login flow would never finish.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }
    /**
     * Only onComplete does anything. QQ errors and cancellations are dropped and give the user no
     * feedback.
     */
    private class QQLoginListener implements IUiListener {
       public void onComplete(Object response) {
            initOpenIdAndToken(response);
        }
        public void onError(UiError uiError) {
        }
        public void onCancel() {
        }
    }
    /**
     * Takes the QQ login JSON, stores openid, token and expiry in the Tencent session, and then
     * asks the server to match the openid. Example: a response without "expires_in" makes
     * getString throw JSONException, which is caught and printed, and no login happens.
     */
    private void initOpenIdAndToken(Object object) {
        JSONObject login_response = (JSONObject) object;//登陆成功会返回一串json数据

        try {

            String openID = login_response.getString("openid");
            String accessToken = login_response.getString("access_token");
            String expires = login_response.getString("expires_in");

            // All three values must be non-empty before the session is saved. If any is empty the
            // method returns without error or message.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openID)) {
                qqTencent.setOpenId(openID);
                qqTencent.setAccessToken(accessToken, expires);
                // saveSession persists the response, so a later QQ click finds isSessionValid true
                // and skips the SDK login screen.
                qqTencent.saveSession(login_response);

                userPresenter.onCreate();
                userPresenter.getQqid(qqTencent.getOpenId());
                userPresenter.attachView(new UserView() {
                    @Override
                    public void onSuccess(UserModel user) {
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                        SharedPreferences userinfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = userinfo.edit();
                        // As in the click handler, only the id is kept so that the next launch
                        // takes the id branch.
                        editor.putString("id",user.getId().toString());
                        editor.putString("name","");
                        editor.putString("password","");
                        editor.commit();


                        LoginData.setId(user.getId());
                        LoginData.setUsername(user.getName());
                        LoginData.setToken(user.getToken());
                        LoginData.setLogon(user.isLogon());
                        LoginData.setSessionid(user.getSessionid());

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onError(String message) {
                        // The QQ session saved above stays in place even when the server lookup
                        // fails.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters only if the consent-gated WeChat click created the receiver. Unregistering one
     * that was never registered would throw.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxRefreshReceiver != null) {
            getApplicationContext().unregisterReceiver(wxRefreshReceiver);
        }
    }

    /**
     * The Back key is consumed on both down and up, so the system never handles it. onBackPressed
     * runs only on ACTION_UP, so one press triggers it once.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        // 其他KeyCode交给系统处理
        return super.dispatchKeyEvent(event);
    }
    /**
     * Finishes this activity and moves the task to the back, so Back from the login screen leaves
     * the app rather than returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {

        // 按返回键时的操作

        // 移动任务栈到最底部
        System.out.println("+++++++++++++++++++++++++++++++++++++++");
        finish();
        moveTaskToBack(true);
    }


}
