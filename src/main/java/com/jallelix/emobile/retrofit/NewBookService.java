/*
 * Declares the new-book endpoints: a filtered list, a single record, and a keyword search. They
 * mix two server styles: host-root form POSTs without a token, and relative paths that carry the
 * token as an HTTP header.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.NewBookModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewBookService {
    /**
     * type and title are sent as form fields in the body. Retrofit leaves out any field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST("/EbookAction_getList.aspx")
    Observable<NewBookModel> getNewBookList(@Field("type")
                                            String type,@Field("title")
                                             String title);

    /**
     * Relative path, so it is resolved under the base URL. The token goes in a header, the ids in
     * the query string.
     */
    @GET("newbookrecordid/")
    Observable<NewBookModel> getNewBook(@Header("token") String token,
                                        @Query("userid") Integer userid,
                               @Query("newbookid") Integer newbookid);

    /**
     * 说明：根据关键字检索对应的newbookrecord
     */
    @FormUrlEncoded
    @POST("newbookrecord/selectBykey")     //以post形式搜索
    Observable<NewBookModel> searchNewBookList(@Header("token") String token,
                                                                     @Field("userid") Integer userid,
                                            @Field("note") String note);

}
