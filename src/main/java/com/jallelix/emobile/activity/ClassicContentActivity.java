/*
 * Shows one classic-culture entry chosen by the integer "id" intent extra, sending 0 when it is
 * missing. It asks ClassicContentPresenter for the entry using the token and user id held in
 * LoginData. When the status is 260 it fills in the title, the cover image and the book list. The
 * favourite button sends the same three values through UserPresenter, and the buy button only
 * shows a notice.
 */
package com.jallelix.emobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.ClassicContent;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.model.ClassicContentModel;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.presenter.ClassicContentPresenter;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.ui.dkyj.BookContentAdapter;
import com.jallelix.emobile.view.ClassicContentView;
import com.jallelix.emobile.view.UserView;

import java.util.List;

public class ClassicContentActivity extends BaseActivity{

    /**
     * Both presenters are built with this activity when the fields are initialised, before
     * onCreate runs, and each has onCreate called before its request is made.
     */
    private ClassicContentPresenter classicContentPresenter =new ClassicContentPresenter(this);
    private UserPresenter userPresenter =new UserPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classiccontent);
        // The back and favourite image views act as buttons, and their listeners are attached
        // inside the Runnable below.
        ImageView backImageView =findViewById(R.id.classiccontent_back);/**返回*/
        final TextView titleTextView=findViewById(R.id.classiccontent_title);
        final ImageView describepicImageView=findViewById(R.id.classiccontent_dpic);
        final ListView classiccontentList =findViewById(R.id.classiccontent_list);
        ImageView favoriteImageView =findViewById(R.id.classiccontent_favorite);/**收藏*/
        ImageView buyImageView =findViewById(R.id.classiccontent_buy);/**立即购买*/

        /**
         * 获取上下文传来的经典文化id
         */
        final Integer classiccontentid= getIntent().getIntExtra("id",0);/*经典文化id*/

        // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
        // immediately, before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**<<=============目录 BEGIN==================>>*/
                classicContentPresenter.onCreate();
                /**请求*/
                classicContentPresenter.getClassicContent(LoginData.getToken(),LoginData.getId(),classiccontentid);/*传token，id，经典文化id*/
                /**得到返回内容后的动作*/
                classicContentPresenter.attachView(new ClassicContentView(){

                    @Override
                    public void onError(String error) {
                        // A request error appears as a long toast with its text, and the screen
                        // stays as laid out.
                        Toast.makeText(getApplicationContext(),error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ClassicContentModel classicContentModel) {
                        // Only status 260 counts as success; any other status shows the returned
                        // message and leaves the title, cover and list unfilled.
                        if (classicContentModel.getStatus()==260) {
                            ClassicContent classicContent=classicContentModel.getClassicContent();
                            titleTextView.setText(classicContent.getNameClassicContent());/*显示经典文化名称*/
                            // The model's cover value is used directly as a drawable resource id,
                            // so it must name a resource packaged in this app.
                            describepicImageView.setImageResource(classicContent.getDescribepicClassicContent());/*显示经典文化封面*/


                            // The raw list goes to BookContentAdapter, which renders each entry in
                            // the ListView with the show_bookcontent layout.
                            List bookContentList =classicContent.getBookContentList();
                            /**图书显示*/
                            BookContentAdapter bookContentAdapter =new BookContentAdapter(getApplicationContext(),R.layout.show_bookcontent, bookContentList);
                            classiccontentList.setAdapter(bookContentAdapter);
                            // Appends the book count to the returned message, so a message
                            // followed by a list of 3 books ends in "3".
                            Toast.makeText(getApplicationContext(), classicContentModel.getMessage()+bookContentList.size(), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getApplicationContext(), classicContentModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                /**<<==============目录 END================>>*/

                /**点击返回*/
                backImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes this activity, which returns to the screen below it on the back
                        // stack.
                        finish();
                    }
                });

                /**点击收藏*/
                favoriteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap calls onCreate, sends a new add-favourite request and attaches
                        // a fresh UserView, so repeated taps repeat the whole sequence.
                        userPresenter.onCreate();
                        /**请求*/
                        userPresenter.addUserFavClassicContent(LoginData.getToken(),LoginData.getId(),classiccontentid);
                        /**得到返回内容后的动作*/
                        userPresenter.attachView(new UserView() {
                            @Override
                            public void onError(String error) {
                                Toast.makeText(getApplicationContext(),error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(UserModel userModel) {
                                // Both branches show the returned message, so success and failure
                                // differ only in its text; getStatus returns an Integer that is
                                // unboxed here.
                                if (userModel.getStatus().intValue()==260){
                                    Toast.makeText(getApplicationContext(),userModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getApplicationContext(),userModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                buyImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No purchase request is made; the tap only shows a notice that the book
                        // is not yet sold online.
                        Toast.makeText(getApplicationContext(),"此图书尚未在网上商场出售！敬请期待",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

}
