/*
 * Lists, deletes and adds a user's favourite books through DataManger and reports each outcome to
 * a FavoriteBookView. onCreate must run before any of the three requests. Each request subscribes
 * on io, observes on the main thread and registers with the CompositeDisposable that onCreate
 * creates, and onDestroy disposes those still pending. Every request stores its emitted
 * FavoriteBookModel in one shared field and hands it to onSuccess on completion, so a delete or
 * add result arrives through the same callback as the list.
 */
package com.jallelix.emobile.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallelix.emobile.manager.DataManger;
import com.jallelix.emobile.model.FavoriteBookModel;
import com.jallelix.emobile.view.FavoriteBookView;
import com.jallelix.emobile.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FavoriteBookPresenter implements Presenter {
    private FavoriteBookView favoriteBookView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private DataManger dataManager;
    /**
     * Holds the last model from any of the three requests. For example, if a delete emits, then a
     * list load emits, then the delete completes, the delete's onSuccess delivers the list.
     */
    private FavoriteBookModel favoriteBookModel;

    private static final String TAG = "FavoriteBookPresenter";

    public FavoriteBookPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        dataManager = new DataManger(context);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // A single disposal cancels list, delete and add requests alike.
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
        // Throws ClassCastException unless view is a FavoriteBookView.
        favoriteBookView = (FavoriteBookView) view;

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * 获取收藏书籍列表
     * @param uid
     */
    public void getFavoriteBookList(Integer uid){
        // Only uid is sent; no token accompanies this request.
        dataManager.getFavoriteBookList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FavoriteBookModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(FavoriteBookModel favoriteBookModel) {
                        FavoriteBookPresenter.this.favoriteBookModel = favoriteBookModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // The view gets a fixed prefix, a newline and e.toString(). For example,
                        // an IOException with message "timeout" yields the prefix followed by
                        // "java.io.IOException: timeout".
                        favoriteBookView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (favoriteBookView != null){
                            // Receives the field as it stands at completion, which is null if no
                            // request of this presenter has emitted yet.
                            favoriteBookView.onSuccess(favoriteBookModel);
                            Log.i(TAG,"user:"+ favoriteBookModel.toString());
                        }
                    }
                });
    }

    /**
     * 删除收藏书籍
     */
    public void delFavoriteBook(Integer id){
        // The delete result is typed as FavoriteBookModel, so the view's onSuccess must handle it
        // as well as list results.
        dataManager.delFavoriteBook(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FavoriteBookModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can cancel a delete still in flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(FavoriteBookModel favoriteBookModel) {
                        FavoriteBookPresenter.this.favoriteBookModel = favoriteBookModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        // Same prefix, newline and e.toString() as the list request, so the view
                        // cannot tell which operation failed.
                        favoriteBookView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (favoriteBookView != null){
                            favoriteBookView.onSuccess(favoriteBookModel);
                            Log.i(TAG,"user:"+ favoriteBookModel.toString());
                        }
                    }
                });
    }

    /**
     * 添加收藏书籍
     * @param bookId
     * @param userId
     */
    public void addFavoriteBook(Integer bookId,Integer userId){
        dataManager.addFavoriteBook(bookId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FavoriteBookModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares the composite with the other two requests, so onDestroy also
                        // cancels an add in progress.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(FavoriteBookModel favoriteBookModel) {
                        FavoriteBookPresenter.this.favoriteBookModel = favoriteBookModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG,"onError:"+e.toString());
                        favoriteBookView.onError("请求失败：\n"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete!");
                        if (favoriteBookView != null){
                            favoriteBookView.onSuccess(favoriteBookModel);
                            // Only this request logs under a favoriteBookModel label; the other
                            // two use a user label for the same kind of payload.
                            Log.i(TAG,"favoriteBookModel:"+ favoriteBookModel.toString());
                        }
                    }
                });
    }
}
