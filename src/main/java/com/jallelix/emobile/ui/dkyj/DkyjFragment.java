/*
 * Shows a two-tab book list: tapping a tab or pressing search restyles the two tab labels and asks
 * NewBookPresenter for a list under that tab's category string plus an optional keyword. When the
 * reply arrives and the user is logged in, a NewBookAdapter is put on one shared ListView.
 * currIndex is the shared state that links the tab listeners to the search button, which reads it
 * to pick the category. Every request follows the same order: presenter onCreate, then
 * getNewBookList, then attachView with a fresh callback. initWidth fills the underline offsets
 * from the inflated root and the current display.
 */
package com.jallelix.emobile.ui.dkyj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.ClassicContent;
import com.jallelix.emobile.bean.NewBook;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.model.NewBookModel;
import com.jallelix.emobile.presenter.ClassicContentPresenter;
import com.jallelix.emobile.presenter.NewBookPresenter;
import com.jallelix.emobile.presenter.UserPresenter;
import com.jallelix.emobile.view.NewBookView;

import java.util.ArrayList;
import java.util.List;

public class DkyjFragment extends Fragment
{
    private static final String TAG = "DkyjFragment";
    private DkyjViewModel dashboardViewModel;
    private TextView newTab;
    private TextView classicTab;
    Resources resources;
    ClassicFragment classicFragment;
    NewFragment newFragment;
    private ViewPager mPager;//页卡内容
    private List<ClassicContent> classicContents;
    private List<NewBook> newBooks;
    private EditText searchTextView;
    private Button searchButton;
    private ListView listpage;


    /**分页切换所需辅助数据**/
    private DyFragmentPagerAdapter dyFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentsList;
    private ImageView bottomLine;
    private int bottomLineWidth;//滑标的宽度
    /**
     * Index of the selected tab, 0 or 1. MyOnClickListener writes it and onCreateView resets it to
     * 0; the search button reads it to choose which category to query.
     */
    private int currIndex = 0;
    private int offset = 0;//动画图标偏移量
    /**
     * Left x position for the underline under the second tab, computed in initWidth as half the
     * screen width plus offset.
     */
    private int position_one;
    public static final int num = 2;//两个界面

    private ClassicContentPresenter classicContentPresenter = new ClassicContentPresenter(getContext());
    /**
     * This one presenter serves both tabs and every search; each request swaps in a new
     * NewBookView callback through attachView.
     */
    private NewBookPresenter newBookPresenter = new NewBookPresenter(getContext());
    private UserPresenter userPresenter = new UserPresenter(getContext());

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public View onCreateView(@NonNull LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_dkyj, container, false);
        // Reads the underline view from this root and the display width from the activity to set
        // bottomLineWidth, offset and position_one.
        initWidth(root);
        newTab = root.findViewById(R.id.tab_new);
        classicTab = root.findViewById(R.id.tab_classic);
        searchTextView = root.findViewById(R.id.search_input);
        searchButton=root.findViewById(R.id.search_btn);
        listpage=root.findViewById(R.id.list_page);

        //固定为竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Tab 0 and tab 1 listeners; each sets currIndex and reloads the list for its tab.
        newTab.setOnClickListener(new DkyjFragment.MyOnClickListener(0));
        classicTab.setOnClickListener(new DkyjFragment.MyOnClickListener(1));
        // Initial styling matches the tab-0 state: classicTab gets accent text on a light
        // background and newTab the reverse. These are the same colors MyOnClickListener applies
        // for index 0.
        classicTab.setTextColor(getContext().getColor(R.color.colorAccent));
        classicTab.setBackgroundColor(getContext().getColor(R.color.lightwhite));
        newTab.setTextColor(getContext().getColor(R.color.lightwhite));
        newTab.setBackgroundColor(getContext().getColor(R.color.colorAccent));

        System.out.println("SYS DEBUG INFO: DkyjFragment"+Uri.encode("新书上市")+";"+Uri.encode(""));
        System.out.println("SYS DEBUG INFO: DkyjFragment"+Uri.encode("经典内容"));
        // Loads the tab-0 category with an empty keyword. Uri.encode percent-encodes both strings
        // before they reach the presenter.
        newBookPresenter.onCreate();
        newBookPresenter.getNewBookList(Uri.encode("新书上市"),Uri.encode(""));
        newBookPresenter.attachView(new NewBookView() {
            @Override
            public void onSuccess(NewBookModel newBookModel) {
                // A reply reaches the list only when LoginData reports a logged-in user; otherwise
                // it is only logged and the list keeps its previous adapter.
                if(LoginData.isLogon()) {
                    System.out.println("SYS DEBUG INFO: DkyjFragment新书上市"+newBookModel);

                    System.out.println("SYS DEBUG INFO: DkyjFragment新书上市"+newBookModel.getTypeList().isEmpty());
                    System.out.println("SYS DEBUG INFO: DkyjFragment新书上市"+newBookModel.getBookList().isEmpty()+";"+newBookModel.getType());
                    // The list is refreshed by installing a new adapter over the returned books
                    // each time, rather than by updating an existing adapter.
                    newBooks = newBookModel.getBookList();

                    NewBookAdapter newBookAdapter= new NewBookAdapter(getContext(), R.layout.new_list, newBooks);
                    listpage.setAdapter(newBookAdapter);
                    newBookAdapter.notifyDataSetChanged();
                    System.out.println("SYS DEBUG INFO: DkyjFragment新书上市成功"+newBooks.isEmpty());

                }else {
                    System.out.println("SYS DEBUG INFO: DkyjFragment"+LoginData.isLogon()+"新书上市失败");

                }
            }

            @Override
            public void onError(String msg) {
                // Presenter errors surface as a long Toast showing the message text.
                Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
            }
        });

        // Hides the keyboard whenever the search box loses focus; imm is null-checked because
        // getSystemService can return null.
        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //失去焦点
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索结果
                String content = searchTextView.getText().toString().trim();
                //清空
                searchTextView.setText("");
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                System.out.println("SYS DEBUG INFO: DkyjFragment onClick "+content+currIndex);
                // currIndex selects the category the keyword is searched in. The two branches
                // never both run, since the shown code only ever sets currIndex to 0 or 1. Each
                // branch reapplies that tab's colors, so the labels match the searched category.
                if (currIndex==0) {
                    classicTab.setTextColor(getContext().getColor(R.color.colorAccent));
                    classicTab.setBackgroundColor(getContext().getColor(R.color.lightwhite));
                    newTab.setTextColor(getContext().getColor(R.color.lightwhite));
                    newTab.setBackgroundColor(getContext().getColor(R.color.colorAccent));
                    newBookPresenter.onCreate();
                    newBookPresenter.getNewBookList(Uri.encode("新书上市"), Uri.encode(content));
                    newBookPresenter.attachView(new NewBookView() {
                        @Override
                        public void onSuccess(NewBookModel newBookModel) {
                            if (LoginData.isLogon()) {
                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索新书上市" + newBookModel);

                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索新书上市" + newBookModel.getTypeList().isEmpty());
                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索新书上市" + newBookModel.getBookList().isEmpty() + ";" + newBookModel.getType());
                                newBooks = newBookModel.getBookList();
                                NewBookAdapter newBookAdapter = new NewBookAdapter(getContext(), R.layout.new_list, newBooks);
                                listpage.setAdapter(newBookAdapter);
                                newBookAdapter.notifyDataSetChanged();
                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索新书上市成功" + newBooks.isEmpty());

                            } else {
                                System.out.println("SYS DEBUG INFO: DkyjFragment" + LoginData.isLogon() + "搜索新书上市失败");

                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Same flow as the branch above, using the second category string with the entered
                // keyword.
                if (currIndex==1) {
                    newTab.setTextColor(getContext().getColor(R.color.colorAccent));
                    newTab.setBackgroundColor(getContext().getColor(R.color.lightwhite));
                    classicTab.setTextColor(getContext().getColor(R.color.lightwhite));
                    classicTab.setBackgroundColor(getContext().getColor(R.color.colorAccent));
                    newBookPresenter.onCreate();
                    newBookPresenter.getNewBookList(Uri.encode("经典内容"), Uri.encode(content));
                    newBookPresenter.attachView(new NewBookView() {
                        @Override
                        public void onSuccess(NewBookModel newBookModel) {
                            if (LoginData.isLogon()) {
                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索经典内容" + newBookModel);

                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索经典内容" + newBookModel.getTypeList().isEmpty());
                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索经典内容" + newBookModel.getBookList().isEmpty() + ";" + newBookModel.getType());
                                newBooks = newBookModel.getBookList();
                                NewBookAdapter newBookAdapter = new NewBookAdapter(getContext(), R.layout.new_list, newBooks);
                                listpage.setAdapter(newBookAdapter);
                                newBookAdapter.notifyDataSetChanged();
                                System.out.println("SYS DEBUG INFO: DkyjFragment搜索经典内容成功" + newBooks.isEmpty());

                            } else {
                                System.out.println("SYS DEBUG INFO: DkyjFragment" + LoginData.isLogon() + "搜索经典内容失败");

                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        // Resets the selected tab to 0 each time the view is created, which matches the initial
        // styling and the initial tab-0 load above.
        currIndex = 0;
        return root;
    }
    /**
     * 初始化下划线偏移量
     */
    private void initWidth(View root)
    {
        // Works in pixels: it takes the underline's layout width and the display width, split into
        // two equal tab slots.
        bottomLine = root.findViewById(R.id.bottom_line);
        bottomLineWidth = bottomLine.getLayoutParams().width;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Example: a 1080 px wide display gives w = 540. With a 100 px underline, offset = (540 -
        // 100) / 2 = 220, which centres it in the first slot, and position_one = 540 + 220 = 760
        // for the second. Integer division drops any odd pixel.
        int w = dm.widthPixels/2;

        //imageView向右移动w之后，距离左边屏幕已剩下w的距离
        offset = (w-bottomLineWidth)/2;

        //每次点击以后imageview左上角的x坐标要移动的值
        position_one = w+offset;
    }
    /**
     * 定义按钮监听
     */
    public class MyOnClickListener implements View.OnClickListener {

        /**
         * Tab index this listener was built with; only 0 and 1 have any effect in onClick.
         */
        private int index= 0;

        public MyOnClickListener(int i){
            index = i;
        }

        @Override
        public void onClick(View v){
            System.out.println("SYS DEBUG INFO: "+index);
            // Index 0 marks tab 0 as current, restyles the labels and reloads its category with an
            // empty keyword, which replaces any search results on screen.
            if (index == 0) {
                currIndex = index;
                classicTab.setTextColor(getContext().getColor(R.color.colorAccent));
                classicTab.setBackgroundColor(getContext().getColor(R.color.lightwhite));
                newTab.setTextColor(getContext().getColor(R.color.lightwhite));
                newTab.setBackgroundColor(getContext().getColor(R.color.colorAccent));

                newBookPresenter.onCreate();
                newBookPresenter.getNewBookList(Uri.encode("新书上市"),Uri.encode(""));
                newBookPresenter.attachView(new NewBookView() {
                    @Override
                    public void onSuccess(NewBookModel newBookModel) {
                        if(LoginData.isLogon()) {
                            System.out.println("SYS DEBUG INFO: DkyjFragment新书上市Click" + newBookModel);
                            System.out.println("SYS DEBUG INFO: DkyjFragment新书上市Click" + newBookModel.getTypeList().isEmpty());
                            System.out.println("SYS DEBUG INFO: DkyjFragment新书上市Click" + newBookModel.getBookList().isEmpty() + ";" + newBookModel.getType());
                            newBooks = newBookModel.getBookList();
                            NewBookAdapter newBookAdapter = new NewBookAdapter(getContext(), R.layout.new_list, newBooks);
                            listpage.setAdapter(newBookAdapter);
                            newBookAdapter.notifyDataSetChanged();
                            System.out.println("SYS DEBUG INFO: DkyjFragment新书上市Click" + newBooks.isEmpty());
                        }else {
                            Toast.makeText(getContext(),LoginData.isLogon()+"新书上市Click",Toast.LENGTH_LONG).show();
                            System.out.println("SYS DEBUG INFO: DkyjFragment新书上市Click");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
                    }
                });

            }
            // Index 1 mirrors index 0, with the second category string and the label colors
            // swapped.
            if(index == 1){
                currIndex = index;
                newTab.setTextColor(getContext().getColor(R.color.colorAccent));
                newTab.setBackgroundColor(getContext().getColor(R.color.lightwhite));
                classicTab.setTextColor(getContext().getColor(R.color.lightwhite));
                classicTab.setBackgroundColor(getContext().getColor(R.color.colorAccent));

                newBookPresenter.onCreate();
                newBookPresenter.getNewBookList(Uri.encode("经典内容"),Uri.encode(""));
                newBookPresenter.attachView(new NewBookView() {
                    @Override
                    public void onSuccess(NewBookModel newBookModel) {
                        if(LoginData.isLogon()) {
                            System.out.println("SYS DEBUG INFO: DkyjFragment经典内容" + newBookModel);
                            System.out.println("SYS DEBUG INFO: DkyjFragment经典内容" + newBookModel.getTypeList().isEmpty());
                            System.out.println("SYS DEBUG INFO: DkyjFragment经典内容" + newBookModel.getBookList().isEmpty() + ";" + newBookModel.getType());
                            newBooks = newBookModel.getBookList();
                            NewBookAdapter newBookAdapter = new NewBookAdapter(getContext(), R.layout.new_list, newBooks);
                            listpage.setAdapter(newBookAdapter);
                            newBookAdapter.notifyDataSetChanged();
                            System.out.println("SYS DEBUG INFO: DkyjFragment经典内容");
                        }else {
                            System.out.println("SYS DEBUG INFO: DkyjFragment;"+LoginData.isLogon()+"经典内容");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
