/*
 * Shows one news article. The article id comes from the launching intent's "newsid" extra, and a
 * background thread starts the presenter, asks it for that article's content and then attaches a
 * ZixunView callback. On success, and just when LoginData reports a logged-in user, the callback
 * sets the title, indents paragraphs and turns the HTML detail into styled text, which it posts to
 * the UI thread for the content view. Images in the HTML go through MImageGetter, which returns an
 * empty placeholder at once and fills it in when Glide finishes loading. Errors from the presenter
 * are shown as a long toast.
 */
package com.jallelix.emobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.Zixun;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.model.ZixunModel;
import com.jallelix.emobile.presenter.ZixunPresenter;
import com.jallelix.emobile.retrofit.RetrofitHelper;
import com.jallelix.emobile.view.ZixunView;

import java.util.ArrayList;
import java.util.List;

public class ZixunActivity extends BaseActivity {
    private TextView contentTextView;
    private static final String TAG = "ZixunActivity";
    /**
     * The presenter is built with this activity during field initialisation, before onCreate runs,
     * and is then used from the background thread below.
     */
    private ZixunPresenter zixunPresenter = new ZixunPresenter(this);
    private List<Zixun> zixunList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun);

        ImageView backImageView = findViewById(R.id.zx_back);
        TextView titleTextView = findViewById(R.id.zx_title);
        contentTextView = findViewById(R.id.zx_content);

        // The block below runs on a new thread, and the content text is handed back to the UI
        // thread with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                // A missing "newsid" extra yields 0, which is still passed to the presenter.
                Integer id = intent.getIntExtra("newsid",0);
                // The presenter is started and the request for this id is issued before the
                // callback is attached with attachView.
                zixunPresenter.onCreate();
                zixunPresenter.zixunContent(id);
                System.out.println("SYS DEBUG INFO:ZixunActivity;"+id);

                zixunPresenter.attachView(new ZixunView() {
                    @Override
                    public void onSuccess(ZixunModel model) {

                        // The article is shown only while logged in; otherwise the result is
                        // dropped and just a log line is written.
                        if (LoginData.isLogon()) {
                            Zixun result = model.getNews();
                            System.out.println("SYS DEBUG INFO:ZixunActivity;" + result.getTitle()+"成功获取");
                            String content = result.getDetail();
                            System.out.println("SYS DEBUG INFO:ZixunActivity;\n" + content);
                            titleTextView.setText(result.getTitle());
                            // indent the start of each paragraph
                            content = content.replaceAll("<p><span ","<p>"+"\t\t<span ");
                            // After the replace, "<p><span style=...>" reads "<p>\t\t<span
                            // style=...>", while a span with no attributes right after "<p>" is
                            // left as is. fromHtml with flags 0 uses the legacy mode and asks
                            // MImageGetter for a Drawable for each img tag; no tag handler is
                            // passed.
                            Spanned spanned = Html.fromHtml(content,0,new MImageGetter(contentTextView,getApplicationContext()),null);

                            System.out.println("SYS DEBUG INFO:ZixunActivity;\n"+spanned.toString().split("\n").length+"\n" + content);
                            // The Spanned text is copied into a builder held in a final local, so
                            // the inner Runnable can capture it and set it on the UI thread.
                            final SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    contentTextView.setText(sb);
                                }
                            });

                        } else {
                            System.out.println("SYS DEBUG INFO:ZixunActivity;" + "咨询获取失败");
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // The error text from the presenter is shown as it is, in a long toast
                        // that uses the application context.
                        Toast.makeText(getApplicationContext(), e, Toast.LENGTH_LONG).show();
                    }
                });

                backImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }
        }).start();

    }

    /**
     * Html.ImageGetter that loads each image from the server and sizes it to the screen width once
     * loaded; it keeps the target TextView so it can refresh it afterwards.
     */
    private class MImageGetter implements Html.ImageGetter {
        Context context;
        TextView  container;

        public MImageGetter(TextView container,Context context)
        {
            this.context = context;
            this.container = container;
        }

        @Override
        public Drawable getDrawable(String source) {
         // The returned LevelListDrawable has no drawable for level 0, so it draws nothing until
         // the load callback adds the bitmap at level 1.
         final LevelListDrawable d = new LevelListDrawable();
         // The img source is appended directly to the server's address, so it must be a path that
         // begins with a slash.
         Glide.with(context).load(RetrofitHelper.SERVER_URL+source).asBitmap().into(new SimpleTarget<Bitmap>() {
             @Override
             public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                 // A null bitmap leaves the placeholder empty.
                 if (resource == null) {
                     return;
                 }
                 BitmapDrawable bd = new BitmapDrawable(resource);
                 // Width is the display width less 80 pixels, and height keeps the bitmap's aspect
                 // ratio; for example, a 1080-pixel display and a 600x300 bitmap give 1000 by
                 // 1000*300/600 = 500.
                 int drawableWidth = getWindowManager().getDefaultDisplay().getWidth()-80;//父容器减去边距
                 int drawableHeight = drawableWidth*(resource.getHeight())/resource.getWidth();
                 // Adding the bitmap for level 1 and then switching to level 1 makes the
                 // placeholder draw it within the new bounds.
                 d.addLevel(1, 1, bd);
                 d.setBounds(0,0,drawableWidth,drawableHeight);
                 d.setLevel(1);
                 container.invalidate();
                 // Setting the same text again makes the TextView lay out once more, since the
                 // image's size changed after fromHtml had measured it.
                 container.setText(container.getText());


             }
         });

            return d;
        }
    };
}
