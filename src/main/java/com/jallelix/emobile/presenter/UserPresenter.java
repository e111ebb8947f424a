/*
 * Turns each user call into a DataManger observable and runs it through one private request
 * method. That method subscribes on the I/O scheduler, delivers on the main thread and reports to
 * the attached UserView. onCreate builds the DataManger and the CompositeDisposable that every
 * subscription joins, and onDestroy disposes them, cancelling requests in flight. The value from
 * onNext is kept in a field and handed to the view only in onComplete, while a failure goes to
 * onError with the exception's text.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.view.UserView;
import com.jallelix.emobile.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the user calls (login, user centre, QQ user, register, verification code, password reset,
 * nickname, classic favourite) for one UserView. onCreate and attachView must come first.
 */
public class UserPresenter implements Presenter {
    private UserView userView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Last value from onNext, read in onComplete; one field shared by all requests of this
     * presenter.
     */
    private UserModel userModel;

    private static final String TAG = "UserPresenter";

    public UserPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        // Must run before any request method, since they all use dataManager and
        // compositeDisposable without null checks.
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // The field is set to null after disposing, so no request may start after onDestroy:
        // onSubscribe would call add on null.
        if (compositeDisposable != null){
            if (!compositeDisposable.isDisposed()){
                compositeDisposable.dispose();
                compositeDisposable.clear();
                compositeDisposable = null;
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The cast requires a UserView; any other View throws ClassCastException here.
        userView = (UserView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 登录
     */
    public void getUser(String name, String password){
        // Like every public call below, passes its arguments unchanged to the DataManger method of
        // the same name. Each of them answers with a UserModel, so the view gets the same
        // onSuccess for every call.
        request(dataManager.getUser(name, password));
    }

    /**
     * 用户中心
     */
    public void userCenter(Integer id){
        request(dataManager.userCenter(id));
    }

    /**
     * QQ用户
     */
    public void getQqid(String openid){
        request(dataManager.getQqid(openid));
    }

    /**
     * 收藏经典内容
     */
    public void addUserFavClassicContent(String token, Integer userId, Integer classicContentId){
        request(dataManager.addUserFavClassicContent(token, userId, classicContentId));
    }

    /**
     * 修改昵称
     */
    public void xiugaiNicheng(Integer id, String nickname){
        request(dataManager.xiugaiNicheng(id, nickname));
    }

    /**
     * 发送验证码
     */
    public void verifyCode(String phoneNumber, String code){
        request(dataManager.verifyCode(phoneNumber, code));
    }

    /**
     * 注册
     */
    public void registerUser(String phoneNumber, String password){
        request(dataManager.registerUser(phoneNumber, password));
    }

    /**
     * 找回密码
     */
    public void resetUserpwd(String phoneNumber, String password){
        request(dataManager.resetUserpwd(phoneNumber, password));
    }

    private void request(Observable<UserModel> observable){
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Joining the composite is what lets onDestroy cancel this request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserModel userModel) {
                        UserPresenter.this.userModel = userModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // The message is a fixed request-failed prefix, a newline and the
                        // exception's toString.
                        userView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        // With no view attached, the result is only kept in userModel, not
                        // delivered.
                        if (userView != null){
                            userView.onSuccess(userModel);
                            Log.i(TAG,"user:"+ userModel.toString());
                        }
                    }
                });
    }
}
