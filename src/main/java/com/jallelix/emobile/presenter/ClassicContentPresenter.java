/*
 * Runs three classic-content queries through DataManger: the user's list, a keyword search and a
 * single item by id. Each result goes to a ClassicContentView. onCreate must come before any
 * query, since each query adds its subscription to the CompositeDisposable it creates, and
 * attachView must supply the view. All three observers write the same classicContentModel field in
 * onNext and pass it to onSuccess in onComplete, so one view callback receives results of all
 * three kinds. onDestroy disposes any query still pending.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.ClassicContentModel;
import com.jallelix.emobile.view.ClassicContentView;
import com.jallelix.emobile.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ClassicContentPresenter implements Presenter {
    private ClassicContentView classicContentView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Holds whichever model was emitted last across all three queries. For example, if the list
     * emits, then a search emits, then the list completes, onSuccess receives the search result.
     */
    private ClassicContentModel classicContentModel;

    private static final String TAG = "ClassicContentPresenter";

    public ClassicContentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // One call cancels outstanding queries of all three kinds, since they share this
        // composite.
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
        // Fails with ClassCastException for a View that is not a ClassicContentView.
        classicContentView = (ClassicContentView) view;

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 获取国学经典内容
     */
    public void getClassicContentList(String token,Integer userId){
        // Requests the classic contents for userId. The network call runs on io and callbacks run
        // on the main thread.
        dataManager.getClassicContentList(token,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassicContentModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can stop it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ClassicContentModel classicContentModel) {
                        ClassicContentPresenter.this.classicContentModel = classicContentModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // The message is a fixed prefix, a newline, then e.toString(). For
                        // example, a SocketTimeoutException with message "timeout" gives the
                        // prefix, a newline and "java.net.SocketTimeoutException: timeout".
                        classicContentView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (classicContentView != null){
                            // Passes whatever the field holds at completion, which is the last
                            // model stored by any of the three queries.
                            classicContentView.onSuccess(classicContentModel);
                            Log.i(TAG,"user:"+ classicContentModel.toString());
                        }
                    }
                });
    }

    /**
     * 搜索国学经典内容
     */
    public void searchClassicContentList(String token,Integer userId,String key){
        // key goes straight to DataManger with no check here, so an empty or null key reaches it
        // as is.
        dataManager.searchClassicContentList(token,userId,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassicContentModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ClassicContentModel classicContentModel) {
                        ClassicContentPresenter.this.classicContentModel = classicContentModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        classicContentView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (classicContentView != null){
                            // A search that completes without emitting leaves the field untouched,
                            // so the view gets the previous model.
                            classicContentView.onSuccess(classicContentModel);
                            Log.i(TAG,"user:"+ classicContentModel.toString());
                        }
                    }
                });
    }

    /**
     * 获取国学经典内容
     * @param token
     * @param userId
     * @param classicContentId
     */
    public void getClassicContent(String token,Integer userId,Integer classicContentId){
        // Fetches the classic content classicContentId for userId. It shares the result field and
        // view callbacks with the other two queries.
        dataManager.getClassicContent(token,userId,classicContentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassicContentModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the same composite as the list and search subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ClassicContentModel classicContentModel) {
                        ClassicContentPresenter.this.classicContentModel = classicContentModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // All three queries report failure through identical text, so the view
                        // cannot tell from this callback which query failed.
                        classicContentView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (classicContentView != null){
                            classicContentView.onSuccess(classicContentModel);
                            Log.i(TAG,"user:"+ classicContentModel.toString());
                        }
                    }
                });
    }

}
