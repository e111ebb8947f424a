/*
 * Declares the favourites endpoints: list, add and delete. All three are form-encoded POSTs to
 * host-root paths. Each reply is parsed into FavoriteBookModel, whatever the action.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.FavoriteBookModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Adding a favourite needs both a book id and a user id, while deleting one needs only the ids
 * field. That field's value is therefore a key of the favourite entry, not of the book.
 */
public interface FavoriteBookService {
    /**
     * 说明: 获取对应用户的收藏列表
     */
    @FormUrlEncoded
    @POST("/EcollectAction_getList.aspx")
    Observable<FavoriteBookModel> getFavoriteBookList(@Field("uid")
                                                                Integer uid);

    /**
     * 说明：将新书添加到收藏列表
     */
    @FormUrlEncoded
    @POST("/EcollectAction_collect.aspx")
    Observable<FavoriteBookModel> addFavoriteBook(@Field("bid")
                                                            Integer bid,
                                                            @Field("uid")
                                                            Integer uid);
    /**
     * 说明：从收藏列表刪除對應新書
     */
    @FormUrlEncoded
    @POST("/EcollectAction_delCollect.aspx")
    Observable<FavoriteBookModel> delFavoriteBook(@Field("ids") Integer ids);
}
