/*
 * Fetches one news item through DataManger.getZixunContent and reports it to the attached
 * ZixunView. onCreate builds the DataManger and CompositeDisposable, and onDestroy disposes them,
 * cancelling a fetch in flight. The fetch runs on the I/O scheduler and calls back on the main
 * thread. The value from onNext is kept and handed to the view in onComplete.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.ZixunModel;
import com.jallelix.emobile.view.View;
import com.jallelix.emobile.view.ZixunView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches one news article for the attached ZixunView. onCreate and attachView must come first.
 */
public class ZixunPresenter implements Presenter {
    private ZixunView zixunView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Kept between onNext and onComplete of a fetch.
     */
    private ZixunModel zixunModel;

    private static final String TAG = "ZixunPresenter";

    public ZixunPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        // Must come before zixunContent, which uses both fields without null checks.
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // After this the field is null, so zixunContent must not be called again.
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
        zixunView = (ZixunView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 查看新闻
     */
    public void zixunContent(Integer id){
        // Each call subscribes anew. Two calls in a row both reach onSuccess, each with whatever
        // zixunModel holds when it completes.
        dataManager.getZixunContent(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZixunModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ZixunModel zixunModel) {
                        ZixunPresenter.this.zixunModel = zixunModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // The view gets a fixed request-failed prefix, a newline and the
                        // exception's text.
                        zixunView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        // Without an attached view, the result stays in zixunModel only.
                        if (zixunView != null){
                            zixunView.onSuccess(zixunModel);
                            Log.i(TAG,"zixun:"+ zixunModel.toString());
                        }
                    }
                });
    }
}
