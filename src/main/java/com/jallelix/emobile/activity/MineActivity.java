/*
 * Serves several account screens from one activity, chosen by the integer "action" extra: 1 edits
 * the nickname, 2 lists favourite books, 4 opens an external page and closes, 5 shows an about
 * page, and 6 logs out. Each branch sets its own layout and wires its own listeners inside
 * onCreate, so the activity keeps no state beyond its presenters. Every network call goes through
 * a presenter in the same order: onCreate, then the request, then attachView with a callback that
 * gets either the model or an error message. Login state lives in the static LoginData fields,
 * which the nickname and logout branches write and the others read.
 */
package com.jallelix.emobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.FavoriteBook;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.model.FavoriteBookModel;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.presenter.ClassicContentPresenter;
import com.jallelix.emobile.presenter.FavoriteBookPresenter;
import com.jallelix.emobile.presenter.NewBookPresenter;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.ui.mine.FavoriteAdapter;
import com.jallelix.emobile.view.FavoriteBookView;
import com.jallelix.emobile.view.UserView;

import java.util.List;

public class MineActivity extends BaseActivity {

    private static final String TAG = "MineActivity";
    /**
     * Each presenter is given this activity; only the user and favourite-book presenters are
     * started here, and onDestroy releases only those two.
     */
    private UserPresenter userPresenter = new UserPresenter(this);
    private NewBookPresenter newBookPresenter = new NewBookPresenter(this);
    private ClassicContentPresenter classicContentPresenter = new ClassicContentPresenter(this);
    private FavoriteBookPresenter favoriteBookPresenter = new FavoriteBookPresenter(this);
    @Override
    @NonNull
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent =getIntent();
        // A missing extra gives 0, which matches no branch, so the activity sets no content view.
        // The Integer unboxes for each == comparison against an int literal.
        Integer action=intent.getIntExtra("action",0);
        String username=intent.getStringExtra("username");
        String phone = intent.getStringExtra("phone");
        System.out.println("SYS DEBUG INFO: MineActivity onCreate:"+action+":"+username+":"+phone);
        if(action == 1){//修改昵称
            setContentView(R.layout.xiugai_name);
            EditText edit_name=findViewById(R.id.edit_name);
            Button save_name=findViewById(R.id.save_name);
            ImageView editback=findViewById(R.id.editback);
            // Fills the field with the cached nickname so the user edits the current value instead
            // of typing it from scratch.
            edit_name.setText(LoginData.getNickname());
            System.out.println("MineActivity8*************************8");
            editback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            save_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming means input made only of spaces counts as empty and is rejected
                    // below.
                    final String editname = edit_name.getText().toString().trim();

                    System.out.println("MineActivity8*************************8"+editname);
                    if (TextUtils.isEmpty(editname)){
                        Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
                    }
                    else{//修改昵称

                        userPresenter.onCreate();
                        // The user id comes from the cached login. The nickname is percent-encoded
                        // with Uri.encode so spaces and non-ASCII text survive the request; for
                        // example, "a b" is sent as "a%20b".
                        userPresenter.xiugaiNicheng(LoginData.getId(),Uri.encode(editname));
                        userPresenter.attachView(new UserView() {
                            @Override
                            public void onSuccess(UserModel userModel) {

                                // A false flag is reported as a login problem, not a bad name. On
                                // true, the new name is written to LoginData before closing, so
                                // the cached value matches what was sent.
                                if(userModel.isFlag()){
                                    System.out.println(userModel.isFlag()+"修改成功");
                                    //修改成功，刷新
                                    LoginData.setNickname(editname);
                                    Intent intent = new Intent();
                                    // RESULT_OK with an empty intent tells a caller that launched
                                    // this screen for a result that the nickname changed.
                                    setResult(RESULT_OK, intent);

                                    finish();
                                }else {
                                    Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        });
                        System.out.println("SYS DEBUG INFO: MineActivity;"+"修改成功"+intent.getStringExtra("username"));

                    }//修改昵称

                }
            });

        }

        // The favourites request is keyed on LoginData.getId(), so it asks for whichever user is
        // cached when this screen opens.
        if(action ==2) {//收藏列表
            setContentView(R.layout.activity_favorite);

            System.out.println("SYS DEBUG INFO: ID:"+LoginData.getId()+";"+"MineActivity"+intent.getStringExtra("username"));
            ListView mListView = findViewById(R.id.favorite_list);
            ImageView fback = findViewById(R.id.favorite_back);
            //获取收藏列表
            favoriteBookPresenter.onCreate();
            favoriteBookPresenter.getFavoriteBookList(LoginData.getId());
            favoriteBookPresenter.attachView(new FavoriteBookView() {
                @Override
                public void onSuccess(FavoriteBookModel favoriteBookModel) {
                    //获取用户收藏列表成功 LoginData.getId()
                    System.out.println("User:" + LoginData.getId() +"的收藏列表;"+favoriteBookModel.getCollectList().size()+";"+LoginData.isLogon());
                    //根据查询结果，添加收藏列表
                    if (LoginData.isLogon()) {//已登录
                        // This branch runs only if LoginData still reports a login when the reply
                        // arrives; otherwise a failure toast naming the user id is shown and the
                        // list stays empty. The adapter draws each FavoriteBook with the
                        // favorite_list row layout.
                        final List<FavoriteBook> list = favoriteBookModel.getCollectList();
                        System.out.println("User:" + LoginData.getId() +"的收藏列表;"+list.size());

                        FavoriteAdapter adapter = new FavoriteAdapter(MineActivity.this, R.layout.favorite_list, list);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        System.out.println("User:" + LoginData.getId() +"的收藏列表;"+list.isEmpty());

                    } else {
                        //请登录
                        Toast
                                .makeText(getApplicationContext(), "获取User:" + LoginData.getId() +"的收藏列表失败", Toast.LENGTH_LONG)
                                .show();
                    }
                }

                @Override
                public void onError(String msg) {
                    Toast
                            .makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
                            .show();
                }
            });


            fback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
        }
        // Opens the fixed URL below in whatever app handles ACTION_VIEW, then finishes at once so
        // this activity never shows a layout.
        if(action==4){//立即升级
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.jallelix.emobile"));
            startActivity(intent2);
            finish();

        }
        if(action==5){//关于我们
            setContentView(R.layout.about_us);

            ImageView mback = findViewById(R.id.about_back);
            // Tapping either the back arrow or the picture just finishes the activity.
            ImageView mpic = findViewById(R.id.about_pic);
            mback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
            mpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });

        }

        if(action==6){//退出登录
            // Resets every cached login field first, then wipes the "userInfo" preferences, so the
            // session is gone both in memory and on disk.
            LoginData.setUsername("");
            LoginData.setId(0);
            LoginData.setToken("000");
            LoginData.setLogon(false);
            LoginData.setNickname("");
            //退出登录时清除数据
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            // commit writes synchronously, so the cleared preferences are already stored before
            // LoginActivity starts.
            editor.commit();
            //退出登录时启动LoginActivity
            Intent aIntent=new Intent(this,LoginActivity.class);
            startActivity(aIntent);
            // Finishing after startActivity drops this screen from the back stack, so Back from
            // the login screen does not return here.
            finish();
            System.out.println("SYS DEBUG INFO: MineActivity"+intent.getStringExtra("username"));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only these two presenters had onCreate called, so only they are released.
        userPresenter.onDestroy();
        favoriteBookPresenter.onDestroy();
    }

}
