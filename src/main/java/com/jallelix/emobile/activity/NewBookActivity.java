/*
 * Shows one new book's cover and contents and lets a logged-in user mark it as a favourite or
 * unmark it. onCreate reads the book id and title from the intent and asks the book-resource
 * presenter for the book. On success it fills the title, cover and content list, then asks the
 * favourite presenter for the user's list to set the icon's starting state. The icon's selected
 * flag is the only record of whether the book is a favourite: a click while selected refetches the
 * list and deletes the matching record, and a click while unselected adds one. Every presenter
 * call follows onCreate, request, attachView.
 */
package com.jallelix.emobile.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.BookContent;
import com.jallelix.emobile.bean.FavoriteBook;
import com.jallelix.emobile.bean.NewBookImage;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.model.BookResourceModel;
import com.jallelix.emobile.model.FavoriteBookModel;
import com.jallelix.emobile.presenter.BookResourcePresenter;
import com.jallelix.emobile.presenter.FavoriteBookPresenter;
import com.jallelix.emobile.presenter.NewBookPresenter;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.retrofit.RetrofitHelper;
import com.jallelix.emobile.ui.dkyj.BookContentAdapter;
import com.jallelix.emobile.view.BookResourceView;
import com.jallelix.emobile.view.FavoriteBookView;

import java.util.List;

public class NewBookActivity extends BaseActivity {

    private static final String TAG = "NewBookActivity";

    /**
     * The new-book and user presenters are created but never started in this activity; resources
     * and favourites each use their own presenter.
     */
    private NewBookPresenter newBookPresenter = new NewBookPresenter(this);
    private BookResourcePresenter bookResourcePresenter = new BookResourcePresenter(this);
    private UserPresenter userPresenter = new UserPresenter(this);

    private FavoriteBookPresenter favoriteBookPresenter = new FavoriteBookPresenter(this);
    /**
     * Holds the last favourites list fetched to set the icon's starting state; it is replaced on
     * each successful load that returns a non-empty list.
     */
    List<FavoriteBook> favoriteBookList = null;
    /**
     * Kept apart from favoriteBookList: it holds the list refetched when a click removes a
     * favourite, so the two lookups do not overwrite each other.
     */
    List<FavoriteBook> favoriteBookListin = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbook);

        //获取bid,新书资源,展示
        ImageView newback=findViewById(R.id.newbook_back);
        TextView newtitle=findViewById(R.id.newbook_title);
        final ImageView newdpic=findViewById(R.id.newbook_dpic);
        ListView newlist=findViewById(R.id.newbook_list);
        final ImageView newfavorite = findViewById(R.id.newbook_favorite);//收藏


        // The id defaults to 0 and the title to null when the extras are missing. Both are final
        // so the anonymous callbacks below can read them.
        final Integer newbookid=getIntent().getIntExtra("newBookid",0);//获取新书id
        final String bookTitle=getIntent().getStringExtra("newBooktitle");
        System.out.println("SYS DEBUG INFO:NewBookActivity;"+newbookid+";"+bookTitle);

        // Nothing is shown unless this load succeeds and the user is logged in; a reply for a
        // logged-out user only reaches the debug print in the else branch.
        bookResourcePresenter.onCreate();
        bookResourcePresenter.getBookResource(newbookid);
        bookResourcePresenter.attachView(new BookResourceView() {
            @Override
            public void onSuccess(BookResourceModel bookResourceModel) {

                //显示新书资源
                if(LoginData.isLogon()){//已登录
                    newtitle.setText(bookTitle);//设置标题
                    // Only the first image, if the book has any, is used as the cover.
                    if (!bookResourceModel.getBimgList().isEmpty()) {
                        NewBookImage newpic=bookResourceModel.getBimgList().get(0);//获取src,设置新书图片
                        System.out.println("SYS DEBUG INFO:NewBookActivity;"+newpic.getImage()+";"+newpic.getBid()+";"+String.valueOf(newbookid));
                        // The stored image path is appended to RetrofitHelper.SERVER_URL to form
                        // the full address.
                        String imageUrl=RetrofitHelper.SERVER_URL+newpic.getImage();
                        System.out.println(imageUrl);
                        // SIZE_ORIGINAL asks Glide for the bitmap at its natural size, so the
                        // width and height read below belong to the source image, not the view.
                        Glide.with(NewBookActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                newdpic.setImageBitmap(resource);
                                int bitmapwidth = resource.getWidth();
                                int windwidth=getWindowManager().getDefaultDisplay().getWidth();
                                int bitmapheight = resource.getHeight();
                                // Keeps the aspect ratio at full window width using integer
                                // arithmetic that truncates. For example, a 600x400 image on a
                                // 1080-pixel-wide window gives 400*1080/600 = 720.
                                int scaledHeight =bitmapheight*windwidth/bitmapwidth;
                                ViewGroup.LayoutParams layoutParams = newdpic.getLayoutParams();
                                // The view is forced to the window width and the computed height,
                                // so the cover spans the screen without distortion.
                                layoutParams.height = scaledHeight;
                                layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
                                newdpic.setLayoutParams(layoutParams);
                            }
                        });
                    }

                    // The content list is filled whether or not the book has a cover image.
                    List<BookContent> bookContentList= bookResourceModel.getResList();
                    BookContentAdapter adapter =new BookContentAdapter(getApplicationContext(),R.layout.show_bookcontent,bookContentList);
                    newlist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    System.out.println("SYS DEBUG INFO:NewBookActivity;"+bookTitle+";size:"+bookResourceModel.getBimgList().size());

                    // The favourites lookup starts only after the book loads for a logged-in user,
                    // so the icon keeps its starting image until then.
                    favoriteBookPresenter.onCreate();
                favoriteBookPresenter.getFavoriteBookList(LoginData.getId());
                favoriteBookPresenter.attachView(new FavoriteBookView() {
                    @Override
                    public void onSuccess(FavoriteBookModel favoriteBookModel) {
                        //获取用户收藏列表成功
                        //根据查询结果，设置收藏按钮状态
                        if (LoginData.isLogon()) {//已登录方可收藏

                            System.out.println(LoginData.getId() + ";+++++++++++++++:"+String.valueOf(newbookid));
                            System.out.println(favoriteBookModel.getCollectList().isEmpty() + ";" + LoginData.getId() + ";+++++++++++++++:"+String.valueOf(newbookid));
                            // An empty list leaves the icon unselected. Otherwise the first entry
                            // whose book id matches marks the icon and ends the scan; for example,
                            // with book ids [3, 7, 9] and newbookid 7, the match is at index 1.
                            if (!favoriteBookModel.getCollectList().isEmpty()) {
                                favoriteBookList = favoriteBookModel.getCollectList();
                                for (int i = 0; i < favoriteBookList.size(); i++) {
                                    // equals compares the id by value.
                                    if (newbookid.equals(favoriteBookList.get(i).getBid())) {
                                        System.out.println("++++++++++++++:"+Environment.getExternalStorageDirectory());

                                        // Image and selected state change together because the
                                        // click handler reads isSelected to choose between remove
                                        // and add.
                                        newfavorite.setImageResource(R.drawable.collected);//收藏
                                        newfavorite.setSelected(true);
                                        break;
                                    }
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });


                }//已登录
                else {
                    System.out.println("SYS DEBUG INFO:NewBookActivity;"+bookTitle+";id:"+String.valueOf(newbookid));
                }
            }

            @Override
            public void onError(String msg) {
                Toast
                        .makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
                        .show();
            }
        });// 获取新书资源


        //返回
        newback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


//        对收藏图标的点击事件
        newfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("NewBookActivityfavoritClick:" + newfavorite.isSelected()+LoginData.isLogon());
                // Selected means the book was found among the favourites, so the click removes it.
                // The list is fetched again instead of reusing favoriteBookList, so the record id
                // comes from the server's current list.
                if(newfavorite.isSelected()){
                    //获取收藏列表更新，已收藏，则取消收藏，修改收藏按钮图片
                    favoriteBookPresenter.onCreate();
                    favoriteBookPresenter.getFavoriteBookList(LoginData.getId());
                    favoriteBookPresenter.attachView(new FavoriteBookView() {
                        @Override
                        public void onSuccess(FavoriteBookModel favoriteBookModel) {
                            //获取用户收藏列表成功
                            //根据查询结果，找到对应的收藏记录并删除
                            if (LoginData.isLogon()) {//已登录方可收藏

                                System.out.println(LoginData.getId() + ";+++++++++++++++:"+String.valueOf(newbookid));
                                System.out.println(favoriteBookModel.getCollectList().isEmpty() + "++++++++++++++:"+String.valueOf(newbookid));
                                if (!favoriteBookModel.getCollectList().isEmpty()) {
                                    favoriteBookListin = favoriteBookModel.getCollectList();

                                    for (int i = 0; i < favoriteBookListin.size(); i++) {
                                        FavoriteBook book=favoriteBookListin.get(i);
                                        System.out.println("NewBookActivityfavoritClick:"+(book.getBid()==newbookid)+";"+(book.getUid()==LoginData.getId())+";"+book.getId()+";"+book.getTitle());
                                        // The record is matched on book id only; the delete
                                        // request takes the record's own id, not the book id.
                                        if (newbookid.equals(book.getBid())) {

                                            //取消收藏
                                            favoriteBookPresenter.onCreate();
                                            System.out.println("NewBookActivityfavoritClick:"+book.getId()+";"+book.getTitle());
                                            // The same presenter is started again before the
                                            // delete and follows the same start, request, attach
                                            // order as every other call.
                                            favoriteBookPresenter.delFavoriteBook(book.getId());
                                            favoriteBookPresenter.attachView(new FavoriteBookView() {
                                                @Override
                                                public void onSuccess(FavoriteBookModel favoriteBookModel) {
                                                    // The icon flips back only when the server reports
                                                    // success; with a false flag it stays selected and
                                                    // no message is shown.
                                                    if (favoriteBookModel.isFlag()) {//删除收藏成功
                                                        newfavorite.setImageResource(R.drawable.collect);
                                                        newfavorite.setSelected(false);
                                                        Toast.makeText(getApplicationContext(), "已取消", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });


                                            // Stops after the first matching record, so if the
                                            // same book were saved twice, only one record is
                                            // removed per click.
                                            break;
                                        }
                                    }
                                }


                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }


                else {

                    //添加收藏
                    favoriteBookPresenter.onCreate();
                    // The add request takes the book id first and the user id second. Unlike the
                    // removal path, no LoginData.isLogon check guards this branch.
                    favoriteBookPresenter.addFavoriteBook(newbookid, LoginData.getId());//书id,用户id
                    favoriteBookPresenter.attachView(new FavoriteBookView() {
                        @Override
                        public void onSuccess(FavoriteBookModel favoriteBookModel) {
                            // As with removal, the icon changes only on a true flag, so a failed
                            // add leaves it unselected and another click retries.
                            if (favoriteBookModel.isFlag()) {//添加收藏成功
                                newfavorite.setImageResource(R.drawable.collected);//收藏
                                newfavorite.setSelected(true);

                                Toast.makeText(getApplicationContext(), "已收藏", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }
        });

    }
}
