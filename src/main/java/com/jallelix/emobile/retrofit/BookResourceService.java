/*
 * Declares one form-encoded POST that fetches the resource list for a book id and parses the JSON
 * reply into BookResourceModel.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.BookResourceModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BookResourceService {
    /**
     * The leading slash makes this path resolve from the host root, dropping any path the base URL
     * carries.
     */
    @FormUrlEncoded
    @POST("/EresAction_getList.aspx")
    Observable<BookResourceModel> getBookResource(@Field("bid")
                                                    Integer bid);

}
