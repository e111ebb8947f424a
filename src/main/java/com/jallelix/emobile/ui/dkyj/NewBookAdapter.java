/*
 * Binds each NewBook to a freshly inflated row showing its title, a score label, read-only stars,
 * a description and a cover picture fetched with Glide from the server base URL plus the book's
 * image path. When the bitmap arrives, the Glide callback gives the title, the star row and the
 * description minimum heights and sizes the picture to match that text column, keeping the
 * bitmap's aspect ratio. Tapping a row opens NewBookActivity with the book's id and title as
 * extras.
 */
package com.jallelix.emobile.ui.dkyj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jallelix.emobile.R;
import com.jallelix.emobile.activity.NewBookActivity;
import com.jallelix.emobile.bean.NewBook;
import com.jallelix.emobile.retrofit.RetrofitHelper;

import java.util.List;

/**
 * Keeps the row layout id itself because getView inflates that layout directly instead of relying
 * on ArrayAdapter's default view.
 */
public class NewBookAdapter extends ArrayAdapter<NewBook>{
    private int resourceId;
    private static final String TAG = "NewBookAdapter";
    public NewBookAdapter(@NonNull Context context, int textViewResourceId, @NonNull List<NewBook> objects) {
        super(context, textViewResourceId, objects);
        // The layout passed here must contain every id that getView looks up, or findViewById
        // returns null and the setText calls that follow throw.
        resourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final NewBook newBookObj = getItem(position);
        // convertView is not used, so every call inflates a new row. Passing parent with
        // attachToRoot false gives the row correct layout params and leaves adding it to the
        // ListView.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

        final ImageView picView = view.findViewById(R.id.new_pic);
        TextView titleView = view.findViewById(R.id.new_title);
        RatingBar ratingBar = view.findViewById(R.id.new_score);
        TextView scoreCountView = view.findViewById(R.id.new_scnum);
        final TextView describeView = view.findViewById(R.id.new_describe);
        final LinearLayout linearLayout = view.findViewById(R.id.rl_1);

        titleView.setText(newBookObj.getTitle());

        /**
         * 评分为整数时显示整数，否则显示小数
         */
        float bookScore = newBookObj.getScore();
        String wholeScore = String.valueOf((int)bookScore);
        String exactScore = String.valueOf(bookScore);
        // The cast test picks the label, so 4.0 gives (int)4.0 == 4.0 and shows "4分", while 4.5
        // fails the test and shows "4.5分".
        scoreCountView.setText(((int)bookScore==bookScore?wholeScore:exactScore)+"分");

        ratingBar.setRating(newBookObj.getScore());
        // Indicator mode makes the stars display-only, so touching them cannot change the score
        // shown.
        ratingBar.setIsIndicator(true);
        describeView.setText(newBookObj.getDetail());

        /**
         * 加载图片
         */
        String URL = RetrofitHelper.SERVER_URL+newBookObj.getImage();
        System.out.println(URL);
        // SIZE_ORIGINAL asks Glide for the full decoded bitmap, so the width and height read below
        // are the image's own pixel size and not the view's. The callback runs after getView has
        // already returned the row.
        Glide.with(getContext()).load(URL).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                picView.setImageBitmap(bitmap);

                /**
                 * 按屏幕宽度的1/4计算图片的高度，再根据文本大小调整图片大小
                 */
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Multiplication happens before the integer divisions, for example a 1080 px
                // screen and a 300x400 bitmap give 1080*400/4/300 = 360.
                int newHeight = getContext().getResources().getDisplayMetrics().widthPixels * height / 4 / width; //图片大小为显示屏4份之一
                ViewGroup.LayoutParams params = picView.getLayoutParams();
                System.out.println(newHeight+";"+params.width+";"+(newHeight-65.52)/2.0+";"+(newHeight-1.17*describeView.getTextSize()*describeView.getMaxLines())/2.0+
                        ";"+describeView.getMaxLines()+";"+describeView.getTextSize()+";"+describeView.getMeasuredHeight());
                // The title's line height is bottom minus top of its font metrics, and the +1
                // makes up for the fraction the int cast drops.
                Paint.FontMetrics fontMetrics = titleView.getPaint().getFontMetrics();
                float fontH = fontMetrics.bottom - fontMetrics.top;
                titleView.setMinHeight((int)fontH+1);  //不乘1.17
                // The star drawable is decoded only to read its pixel height, so the rating row is
                // at least one star tall.
                Bitmap starBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.full_star);
                linearLayout.setMinimumHeight(starBitmap.getHeight());
                Paint.FontMetrics describeMetrics = describeView.getPaint().getFontMetrics();
                float describeFontH = describeMetrics.bottom - describeMetrics.top;
                // Reserves one line more than maxLines, for example maxLines 3 and a line height
                // of 18 give 4*18+1 = 73.
                describeView.setMinHeight((int)((describeView.getMaxLines()+1) * describeFontH) + 1);
                // Picture height is the height of the text column beside it: one title line, the
                // star row, maxLines+1 description lines, plus 4 px. For example, fontH 20, star
                // 30, describeFontH 18 and maxLines 3 give 18*4+30+20+4 = 126.
                int minHeight = (int)(describeFontH*(describeView.getMaxLines()+1)+starBitmap.getHeight()+fontH) + 4;
                // Width scales by the same factor as height to keep the aspect ratio, for example
                // a 300x400 bitmap and minHeight 126 give 300*126/400 = 94 after integer division.
                int newWidth = width*minHeight/height; //调整后的宽度
                System.out.println(newHeight+";"+minHeight);
                params.height = minHeight;
                params.width = newWidth; //自适用宽度
                // Setting the params again makes the view lay out at the new size.
                picView.setLayoutParams(params); //修改图片大小
            }
        });

        // The whole row is the click target, and each listener captures its own final newBookObj,
        // so it opens the book for that position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewBookActivity.class);
                // FavoriteAdapter opens NewBookActivity with these same extra keys, so the two
                // callers and the activity must agree on the names.
                intent.putExtra("newBookid",newBookObj.getId());
                intent.putExtra("newBooktitle", newBookObj.getTitle());
                System.out.println("NewBook ID: "+newBookObj.getId()+newBookObj.getTitle());
                getContext().startActivity(intent);
            }
        });
        System.out.println("SYS DEBUG INFO: NewBookAdapter getView");
        return view;
    }
}
