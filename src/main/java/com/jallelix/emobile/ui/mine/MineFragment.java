/*
 * Builds the "mine" screen with a full-width placeholder background, the user's nickname loaded
 * from the server, and clickable entries that open MineActivity with an action number or an app
 * market page. Creating the view shows a spinner, starts a userCenter request for LoginData's id
 * and attaches a callback that fills in and caches the nickname when logged in. The account entry
 * starts for a result with request code 1, and onActivityResult then reloads the name from
 * LoginData so changes show without another request.
 */
package com.jallelix.emobile.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jallelix.emobile.R;
import com.jallelix.emobile.activity.MineActivity;
import com.jallelix.emobile.bean.User;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.view.UserView;

public class MineFragment extends Fragment {

    private MineViewModel mineViewModel;
    private static final String TAG = "MineFragment";
    private UserPresenter userPresenter  = new UserPresenter(getContext());
    /**
     * Set only in onSuccess when LoginData reports a login.
     */
    private User userObj;
    /**
     * Held as a field so onActivityResult can update the name after onCreateView has finished.
     */
    private TextView nameTextView;
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        nameTextView = root.findViewById(R.id.mine_name);
        ImageView bg = root.findViewById(R.id.mine_bg);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_none);
        int minHeight = bitmap.getHeight();
        int width = bitmap.getWidth();
        int newWidth = getResources().getDisplayMetrics().widthPixels;
        // Scales the bitmap height to the screen width, for example 400x300 on a 1080 px screen
        // gives 300*1080/400 = 810.
        int height = bitmap.getHeight() * newWidth / bitmap.getWidth(); //按屏幕宽度计算图片的高度
        bg.setBackgroundResource(R.drawable.user_none);
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.width = newWidth;
        // Only the width is written into the params, which sets it to the full screen width in
        // pixels.
        bg.setLayoutParams(params);
        TextView accountView = root.findViewById(R.id.mine_account);
        TextView favoriteView = root.findViewById(R.id.mine_favorite);
        TextView evaluateView = root.findViewById(R.id.mine_evaluate);
        TextView aboutView = root.findViewById(R.id.mine_about);
        Button logout = root.findViewById(R.id.btn_logout);
        final ProgressBar loadingProgressBar = root.findViewById(R.id.mine_loading);

        // The spinner is hidden by onSuccess's logged-in branch and by onError.
        loadingProgressBar.setVisibility(View.VISIBLE);

        userPresenter.onCreate();
        userPresenter.userCenter(LoginData.getId());
        userPresenter.attachView(new UserView() {
            @Override
            public void onSuccess(UserModel userModel) {
                // A successful reply is used only when LoginData.isLogon is true; otherwise the
                // user gets a login toast and userObj stays unset.
                if (LoginData.isLogon()){
                    userObj = userModel.getUser();
                    loadingProgressBar.setVisibility(View.GONE);
                    nameTextView.setText(userObj.getNickname());
                    // Caching the nickname in LoginData is what lets onActivityResult refresh the
                    // name without a request.
                    LoginData.setNickname(userObj.getNickname()); //加载昵称
                } else {
                    System.out.println("请登录");
                    Toast.makeText(getContext(),"请登录",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(String msg) {
                loadingProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
        accountView.setClickable(true);
        accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every MineActivity entry sends the same token, username and phone extras and
                // differs only in the action number: 1 here, 2 for favorites, 5 for about and 6
                // for logout.
                Intent intent = new Intent(getActivity(), MineActivity.class);
                intent.putExtra("token",LoginData.getToken());
                intent.putExtra("username",LoginData.getUsername());
                intent.putExtra("phone","1212");
                intent.putExtra("action",1);
                System.out.println("SYS DEBUG INFO: MineFragment actionID:"+1);
                // Request code 1 matches the only case handled in onActivityResult.
                startActivityForResult(intent,1); //返回后刷新昵称
            }
        });

        favoriteView.setClickable(true);
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MineActivity.class);
                intent.putExtra("token",LoginData.getToken());
                intent.putExtra("username",LoginData.getUsername());
                intent.putExtra("phone","1212");
                intent.putExtra("action",2);
                System.out.println("SYS DEBUG INFO: MineFragment actionID:"+2);
                startActivity(intent);
            }
        });

        evaluateView.setClickable(true);
        evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An implicit VIEW intent with an https URI lets the system choose which installed
                // app opens the link.
                Intent intent=new Intent("android.intent.action.VIEW");//加载应用市场的启动动作
                intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.jallelix.emobile"));//加载我的应用市场
                startActivity(intent);
            }
        });
        aboutView.setClickable(true);
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MineActivity.class);
                intent.putExtra("token",LoginData.getToken());
                intent.putExtra("username",LoginData.getUsername());
                intent.putExtra("phone","1212");
                intent.putExtra("action",5);
                System.out.println("SYS DEBUG INFO: MineFragment actionID:"+5);
                startActivity(intent);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MineActivity.class);
                intent.putExtra("token",LoginData.getToken());
                intent.putExtra("username",LoginData.getUsername());
                intent.putExtra("phone","1212");
                intent.putExtra("action",6);
                System.out.println("SYS DEBUG INFO: MineFragment actionID:"+6);
                getContext().startActivity(intent);
                // Finishing the hosting activity after starting MineActivity means Back does not
                // return to this screen.
                getActivity().finish();
            }
        });
        System.out.println("SYS DEBUG INFO: MineFragment onCreateView");
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        System.out.println(requestCode + "XXXMineFragmentXXX"+ resultCode);
        // Other request codes, and code 1 with a non-OK result, do nothing, not even the super
        // call.
        switch(requestCode){ //checking request code and if request code is same it will response perticular action
            case 1:
                if(resultCode == Activity.RESULT_OK){
                    // Reads the nickname from LoginData rather than from the returned Intent, so
                    // the value stored there is what appears.
                    nameTextView.setText(LoginData.getNickname());
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}
