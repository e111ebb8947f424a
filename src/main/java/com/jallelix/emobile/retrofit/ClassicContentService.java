/*
 * Declares the classic-content endpoints: one record by id, all records of a user, and a keyword
 * search. Every call carries the token as an HTTP header. Each method returns a cold Observable,
 * so no request is sent until something subscribes, and each new subscription sends the request
 * again.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.ClassicContentModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClassicContentService {
    /**
     * Both the user id and the record id are query parameters, so the request has no body.
     */
    @GET("classiccontentrecordid/")
    Observable<ClassicContentModel> getClassicContent(@Header("token") String token,
                                        @Query("userid") Integer userid,
                               @Query("classiccontentid") Integer classiccontentid);

    /**
     * 说明：根据用户ID检索classiccontentrecord。
     */
    @GET("classiccontentrecord/")
    Observable<ClassicContentModel> getClassicContentList(@Header("token") String token,
                                                          @Query("userid") Integer userid);

    /**
     * 说明：根据关键字检索对应的classiccontentrecord
     */
    @FormUrlEncoded
    @POST("classiccontentrecord/selectBykey")     //以post形式搜索
    Observable<ClassicContentModel> searchClassicContentList(@Header("token") String token,
                                                              @Field("userid") Integer userid,
                                                              @Field("note") String note);
}
