/*
 * Declares the two endpoints for Zixun items: a list of all items and one item's content by id.
 * Both use host-root POST paths.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.ZixunModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ZixunService {

    /**
     * Not form-encoded and has no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("/EnewsAction_getList.aspx")
    Observable<ZixunModel> getZixunList();

    /**
     * 查看新闻
     */
    @FormUrlEncoded
    @POST("/EnewsAction_getNews.aspx")
    Observable<ZixunModel> getZixunContent(@Field("id")
                                                Integer id);

}
