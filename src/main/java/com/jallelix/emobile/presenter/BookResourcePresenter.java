/*
 * Loads the resource list for one book id through DataManger and delivers it to a
 * BookResourceView. onCreate must run first because getBookResource uses the DataManger and
 * CompositeDisposable it creates, and attachView supplies the view that receives results. The
 * request runs on the io scheduler and its callbacks on the main thread. The model from onNext is
 * held in a field until onComplete passes it to onSuccess. onDestroy disposes whatever is still
 * pending.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.BookResourceModel;
import com.jallelix.emobile.view.BookResourceView;
import com.jallelix.emobile.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookResourcePresenter implements Presenter {
    private BookResourceView bookResourceView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Survives across requests, so a completion without onNext reports the prior model, or null if
     * none arrived yet.
     */
    private BookResourceModel bookResourceModel;

    private static final String TAG = "BookResourcePresenter";

    public BookResourcePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Once disposed, outstanding getBookResource subscriptions no longer deliver anything to
        // the view.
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
        bookResourceView = (BookResourceView) view;

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 获取图书资源列表
     */
    public void getBookResource(Integer bookId){
        dataManager.getBookResource(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookResourceModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the composite so that onDestroy can cancel it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BookResourceModel bookResourceModel) {
                        BookResourcePresenter.this.bookResourceModel = bookResourceModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // Reports a fixed prefix, a newline and e.toString(). Rx delivers only one
                        // terminal event, so a failed request never reaches onSuccess.
                        bookResourceView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (bookResourceView != null){
                            // Receives the field, which holds the last value onNext stored.
                            bookResourceView.onSuccess(bookResourceModel);

                            Log.i(TAG,"user:"+ bookResourceModel.toString());
                        }
                    }
                });
    }

}
