/*
 * Runs getBookContent's DataManger request on the io scheduler and its callbacks on the main
 * thread. onCreate creates the DataManger and the CompositeDisposable that each request registers
 * with, and onDestroy disposes that composite to cancel requests still in flight. The model from
 * onNext is held in a field and handed to the view's onSuccess only in onComplete. A failure goes
 * to onError instead, never to both.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.BookContentModel;
import com.jallelix.emobile.view.BookContentView;
import com.jallelix.emobile.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one book content for a user and passes it to the attached BookContentView. Call onCreate
 * and attachView before any request.
 */
public class BookContentPresenter implements Presenter{
    private BookContentView bookContentView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Persists between requests, so a request that completes without emitting passes on the
     * previous request's model, or null before any request has emitted.
     */
    private BookContentModel bookContentModel;

    private static final String TAG = "BookContentPresenter";

    public BookContentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any getBookContent still running, so its callbacks stop reaching the
        // view. The null check makes later onDestroy calls do nothing once the composite has been
        // nulled.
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
        // Passing any View that is not a BookContentView throws ClassCastException here.
        bookContentView = (BookContentView) view;

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 获取书籍内容
     */
    public void getBookContent(String token,Integer userId,Integer bookContentId){
        dataManager.getBookContent(token,userId,bookContentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookContentModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can cancel this request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BookContentModel bookContentModel) {
                        BookContentPresenter.this.bookContentModel = bookContentModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // The view receives a fixed prefix, a newline, then e.toString(). For
                        // example, an IOException with message "timeout" ends the text with
                        // "java.io.IOException: timeout".
                        bookContentView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (bookContentView != null){
                            bookContentView.onSuccess(bookContentModel);
                            Log.i(TAG,"user:"+ bookContentModel.toString());
                        }
                    }
                });
    }

}
