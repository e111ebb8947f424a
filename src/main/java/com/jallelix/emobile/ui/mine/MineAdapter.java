/*
 * Draws a User in the show_mine profile layout by setting the username with a 200 by 200
 * placeholder avatar above it. Only the name view gets data; the other views are looked up but
 * given no content or listeners here.
 */
package com.jallelix.emobile.ui.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.User;

public class MineAdapter extends ArrayAdapter<User> {
    private static final String TAG = "MineAdapter";
    public MineAdapter(@NonNull Context context, int textViewResourceId, User[] objects) {
        super(context, textViewResourceId,objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // final so the posted Runnable can read it after getView returns.
        final User userObj = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_mine,parent,false);
        final TextView nameTextView = view.findViewById(R.id.mine_name);
        TextView accountView = view.findViewById(R.id.mine_account);
        TextView favoriteView = view.findViewById(R.id.mine_favorite);
        TextView adviceView =view.findViewById(R.id.mine_advice);
        TextView evaluateView = view.findViewById(R.id.mine_evaluate);
        TextView aboutView = view.findViewById(R.id.mine_about);
        Button logoutButton = view.findViewById(R.id.btn_logout);

        // The text and drawable are set in a Runnable posted to the row's view, so they apply on
        // the UI thread after the row is returned, not during getView.
        view.post(new Runnable() {
            @Override
            public void run() {
                nameTextView.setText(userObj.getUsername());
                Drawable nav_up = ContextCompat.getDrawable(getContext(),R.drawable.user_none);
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                nav_up.setBounds( 0, 0, 200, 200);
                // The argument order is left, top, right, bottom, so the avatar sits above the
                // name text.
                nameTextView.setCompoundDrawables(null, nav_up , null, null);
            }
        });
        System.out.println("SYS DEBUG INFO: MineAdapter getView");
        return view;
    }
}
