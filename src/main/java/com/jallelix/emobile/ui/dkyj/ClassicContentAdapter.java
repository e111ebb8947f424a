/*
 * ArrayAdapter that draws each ClassicContent as a list row showing a local image, the name, the
 * score, and the description. It makes the whole row open ClassicContentActivity for that item.
 * getView fills one row from the item at the given position and attaches a click listener that
 * captures that item.
 */
package com.jallelix.emobile.ui.dkyj;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelix.emobile.R;
import com.jallelix.emobile.activity.ClassicContentActivity;
import com.jallelix.emobile.bean.ClassicContent;

import java.util.List;

public class ClassicContentAdapter extends ArrayAdapter<ClassicContent> {
    private int resourceId;
    private static final String TAG="ClassicContentAdapter";
    public ClassicContentAdapter(@NonNull Context context, int resource, @NonNull List<ClassicContent> objects) {
        super(context, resource, objects);
        resourceId=resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ClassicContent classicContentObj=getItem(position);

        // Inflated with attachToRoot false, because the ListView adds the row itself. The row
        // layout must contain the R.id.classic_* views looked up below.
        View view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
        ImageView picclassic=view.findViewById(R.id.classic_pic);
        TextView classic_title=view.findViewById(R.id.classic_title);
        RatingBar classicscoreratingBar=view.findViewById(R.id.classic_score);
        TextView classic_scnum=view.findViewById(R.id.classic_scnum);

        TextView describeclassic=view.findViewById(R.id.classic_describe);
        // setImageResource takes a drawable resource id, so the item's picture field must hold an
        // int resource id, not a URL or a path.
        picclassic.setImageResource(classicContentObj.getTitlepicClassicContent());
        classic_title.setText(classicContentObj.getNameClassicContent());

        // The score is joined to "分" as it stands, with no whole-number trimming as in
        // BookContentAdapter. The text therefore follows the value's own string form.
        classic_scnum.setText(classicContentObj.getScoreClassicContent()+"分");
        classicscoreratingBar.setRating(classicContentObj.getScoreClassicContent());
        classicscoreratingBar.setIsIndicator(true); //RatingBar是否标识状态，false代表可以更改
        describeclassic.setText(classicContentObj.getDescribeClassicContent());

        // The listener is on the whole row, so a tap anywhere on the row opens the detail screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getContext(), ClassicContentActivity.class);
                // "id" and "classicContentname" are the keys the detail activity receives.
                // Renaming either here changes what that activity has to read.
                intent.putExtra("id",classicContentObj.getIdClassicContent());
                intent.putExtra("classicContentname",classicContentObj.getNameClassicContent());
                System.out.println("classicContent ID: "+classicContentObj.getIdClassicContent());
                getContext().startActivity(intent);
            }
        });

        System.out.println("SYS DEBUG INFO: ClassicContentAdapter getView");
        return view;
    }
}
