/*
 * Searches new books, lists them by type and title, and fetches single entries through DataManger,
 * delivering each result to a NewBookView. onCreate builds the DataManger and CompositeDisposable
 * these requests use, so it must run first, and attachView sets the view. Each request stores the
 * NewBookModel emitted by onNext in one field and passes that field to onSuccess when the stream
 * completes. A failure goes to onError with a fixed prefix instead. onDestroy disposes whatever is
 * still pending.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.NewBookModel;
import com.jallelix.emobile.view.NewBookView;
import com.jallelix.emobile.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewBookPresenter implements Presenter {
    private NewBookView newBookView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Shared by search, list and single fetch. For example, if getNewBookList emits, then
     * searchNewBookList emits, then the list completes, the view receives the search model.
     */
    private NewBookModel newBookModel;

    private static final String TAG = "NewBookPresenter";

    public NewBookPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // onDestroy may be called more than once: the first call disposes and nulls the composite,
        // and later calls fail the null check and do nothing.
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
        // Any other View type raises ClassCastException here.
        newBookView = (NewBookView) view;

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 搜索新书速递内容
     */
    public void searchNewBookList(String token,Integer userId,String key){
        // Searches the new books for key on behalf of userId. It runs on io and is observed on
        // the main thread.
        dataManager.searchNewBookList(token,userId,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewBookModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so that onDestroy cancels the search if it is still running.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(NewBookModel newBookModel) {
                        NewBookPresenter.this.newBookModel = newBookModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // The view receives the prefix, a newline and e.toString(). For example,
                        // an IOException with message "timeout" ends the text with
                        // "java.io.IOException: timeout".
                        newBookView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (newBookView != null){
                            // A search that completes without emitting leaves the field unchanged,
                            // so the view receives the previous result, or null on the first call.
                            newBookView.onSuccess(newBookModel);
                            Log.i(TAG,"user:"+ newBookModel.toString());
                        }
                    }
                });
    }


    /**
     * 获取新书速递类别列表
     */
    public void getNewBookList(String type,String title){
        // Lists the new books of type, filtered by title. The result reaches the same onSuccess
        // as search and single-book content.
        dataManager.getNewBookList(type,title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewBookModel>() {
                    // This list request sends no token or user id, only type and title, yet it
                    // registers and reports exactly like the other two.
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(NewBookModel newBookModel) {
                        NewBookPresenter.this.newBookModel = newBookModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        newBookView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (newBookView != null){
                            // Arrives through the same onSuccess as search results, so the view
                            // must handle both.
                            newBookView.onSuccess(newBookModel);
                            Log.i(TAG,"user:"+ newBookModel.toString());
                        }
                    }
                });
    }

    /**
     * 获取新书速递内容
     */
    public void getNewBook(String token,Integer userId,Integer newBookId){
        // Fetches the new book newBookId for userId, through the same shared field and view
        // callbacks.
        dataManager.getNewBook(token,userId,newBookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewBookModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Same composite as the other requests, so a single-book fetch is
                        // cancelled by onDestroy too.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(NewBookModel newBookModel) {
                        NewBookPresenter.this.newBookModel = newBookModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // Failure text is identical across all three requests.
                        newBookView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (newBookView != null){
                            newBookView.onSuccess(newBookModel);
                            Log.i(TAG,"user:"+ newBookModel.toString());
                        }
                    }
                });
    }

}
