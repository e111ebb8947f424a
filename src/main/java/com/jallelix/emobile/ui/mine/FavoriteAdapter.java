/*
 * Renders each FavoriteBook as a row with a cover, title, score label and read-only stars, plus
 * two actions. Tapping the row's line opens NewBookActivity for the book's bid. Tapping the cancel
 * text asks FavoriteBookPresenter to delete the favorite by its id. A reply with flag true removes
 * the book from the list the adapter wraps and redraws, a reply with flag false opens
 * LoginActivity, and an error shows a toast.
 */
package com.jallelix.emobile.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jallelix.emobile.R;
import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.NewBookActivity;
import com.jallelix.emobile.bean.FavoriteBook;
import com.jallelix.emobile.model.FavoriteBookModel;
import com.jallelix.emobile.presenter.FavoriteBookPresenter;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.retrofit.RetrofitHelper;
import com.jallelix.emobile.view.FavoriteBookView;

import java.util.List;

public class FavoriteAdapter extends ArrayAdapter<FavoriteBook> {

    private static final String TAG = "FavoriteAdapter";
    /**
     * The same list is passed to super, so removing an item from it changes what the adapter
     * displays.
     */
    private List<FavoriteBook> objects;
    /**
     * Field initializers run after super(...) returns, so getContext() here already returns the
     * constructor's context.
     */
    private UserPresenter userPresenter = new UserPresenter(getContext());
    private FavoriteBookPresenter favoriteBookPresenter  = new FavoriteBookPresenter(getContext());

    public FavoriteAdapter(@NonNull Context context, int textViewResourceId, @NonNull List<FavoriteBook> objects) {
        super(context,textViewResourceId,objects);
        this.objects = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final FavoriteBook bookObj = getItem(position);
        // The layout is fixed to favorite_list, and textViewResourceId is only handed to super.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_list, parent,false);
        ImageView picView = view.findViewById(R.id.favoritebook_pic);
        TextView titleView = view.findViewById(R.id.favoritebook_title);
        RatingBar score = view.findViewById(R.id.favoritebook_score);
        LinearLayout line = view.findViewById(R.id.favorite_line);
        TextView scoreCount = view.findViewById(R.id.favoritebook_scnum);
        TextView cancle = view.findViewById(R.id.favoritebook_cancle);
        String URL = RetrofitHelper.SERVER_URL+bookObj.getImage();
        System.out.println(URL);
        // Glide loads the cover straight into picView, which sets the display size.
        Glide.with(getContext()).load(URL).into(picView);
        titleView.setText(bookObj.getTitle());
        /**
         * 评分为整数时显示整数，否则显示小数
         */
        float bookScore = bookObj.getScore();
        String wholeScore = String.valueOf((int)bookScore);
        String exactScore = String.valueOf(bookScore);
        // The same integer test as the new-book rows applies, so 3.0 shows "3分" and 3.5 shows
        // "3.5分".
        scoreCount.setText(((int)bookScore==bookScore?wholeScore:exactScore)+"分");
        score.setRating(bookObj.getScore());
        score.setIsIndicator(true);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewBookActivity.class);
                // The detail page gets the book's bid, while cancelling below deletes by getId,
                // the favorite record's own id.
                intent.putExtra("newBookid",bookObj.getBid());
                intent.putExtra("newBooktitle", bookObj.getTitle());
                getContext().startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is prepared with onCreate before the delete request, and the
                // callback view is attached after the request call, the same order MineFragment
                // uses. One presenter serves every row, and each tap attaches a new callback.
                favoriteBookPresenter.onCreate();
                favoriteBookPresenter.delFavoriteBook(bookObj.getId());
                favoriteBookPresenter.attachView(new FavoriteBookView() {
                    @Override
                    public void onSuccess(FavoriteBookModel favoriteBookModel) {
                        if (favoriteBookModel.isFlag()){
                            // remove works by equals on the captured bookObj, and
                            // notifyDataSetChanged redraws the list without that row.
                            objects.remove(bookObj);
                            FavoriteAdapter.this.notifyDataSetChanged();
                            System.out.println(favoriteBookModel.isFlag()+"取消收藏成功"+ bookObj.getBid());
                        } else {
                            // A reply with flag false leaves the row in place and opens
                            // LoginActivity.
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // On error the row also stays, and the message shows as a long toast.
                        Toast.makeText(getContext(),msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        return view;
    }
}
