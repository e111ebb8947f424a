/*
 * Declares one Retrofit endpoint that fetches a single book-content record, sending the token as
 * an HTTP header and both ids as query parameters.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.BookContentModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BookContentService {
    /**
     * No leading slash, so this path is appended to the base URL's path instead of replacing it.
     */
    @GET("bookcontentrecordid/")
    Observable<BookContentModel> getBookContent(@Header("token") String token,
                                                @Query("userid") Integer userid,
                                                @Query("bookcontentid") Integer bookcontentid);

}
