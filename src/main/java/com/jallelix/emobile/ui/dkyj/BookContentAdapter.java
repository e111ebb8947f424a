/*
 * ArrayAdapter that draws each BookContent as a list row. Each row shows a remote cover image, the
 * title, the score as text and stars, the description, and a button that opens the book's link in
 * another app. getView binds one row: it inflates the row layout, fills it from the item at that
 * position, and attaches the button's click handler, which captures that item.
 */
package com.jallelix.emobile.ui.dkyj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.BookContent;
import com.jallelix.emobile.retrofit.RetrofitHelper;

import java.util.List;

public class BookContentAdapter extends ArrayAdapter<BookContent> {
    private int resourceId;
    private static final String TAG = "BookContentAdapter";
    /**
     * resource is the row layout, and it must contain every R.id.bookcontent_* view that getView
     * looks up. Otherwise findViewById returns null and the setter calls that follow fail.
     */
    public BookContentAdapter(@NonNull Context context, int resource, @NonNull List<BookContent> objects) {
        super(context, resource, objects);
        resourceId=resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BookContent bookContentObj=getItem(position);

        // attachToRoot is false because the ListView adds the row itself. The parent is passed
        // only so the layout gets correct layout parameters.
        View view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
        ImageView picturebookimage=view.findViewById(R.id.bookcontent_pic);
        TextView bookcontent_title=view.findViewById(R.id.bookcontent_title);
        RatingBar bookscoreratingBar=view.findViewById(R.id.bookcontent_score);
        TextView bookcontent_scnum=view.findViewById(R.id.bookcontent_scnum);
        ImageButton bookdownpic=view.findViewById(R.id.bookcontent_downpic);
        TextView describebookcontent=view.findViewById(R.id.bookcontent_describe);
        // The image path from the item is joined to the server address by plain concatenation, so
        // any slash between them must come from the item's path.
        String imagePath = RetrofitHelper.SERVER_URL+bookContentObj.getImage();
        System.out.println(imagePath);
        Glide.with(getContext()).load(imagePath).into(picturebookimage);
        bookcontent_title.setText(bookContentObj.getTitle());

        // 整数分值不显示小数部分
        float sbookscore=bookContentObj.getScore();
        System.out.println(sbookscore+";"+(((int)sbookscore==sbookscore)?String.valueOf((int)sbookscore):String.valueOf(sbookscore))+"分");
        // The score is shown without decimals only when casting it to int leaves it unchanged. For
        // example, 4.0 gives "4分", while 4.5 fails the test and gives "4.5分".
        bookcontent_scnum.setText((((int)sbookscore==sbookscore)?String.valueOf((int)sbookscore):String.valueOf(sbookscore))+"分");
        bookscoreratingBar.setRating(bookContentObj.getScore());
        bookscoreratingBar.setIsIndicator(true); //RatingBar是否标识状态，false代表可以更改
        describebookcontent.setText(bookContentObj.getDetail());

        // 跳转至下载网址
        bookdownpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bookContentObj is captured by the listener, so each button opens the link of the
                // row it was bound with.
                Uri webUrl = Uri.parse(bookContentObj.getLinkand());
                Intent intent =new Intent(Intent.ACTION_VIEW,webUrl);
                // getContext() may not be an Activity. Starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK, and the platform throws without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                System.out.println("SYS DEBUG INFO:BookContentAdapter;跳到下载网址:"  + bookContentObj.getLinkand());
            }
        });

        System.out.println("SYS DEBUG INFO: BookContentAdapter getView");
        return view;
    }
}
