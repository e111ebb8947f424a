/*
 * Declares one form-encoded POST that sends an item name and an OS name and parses the reply into
 * VersionModel.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.VersionModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionService {
    
    /**
     * Both values are form fields. A null argument leaves its field out of the body.
     */
    @FormUrlEncoded
    @POST("/EversionAction_checkVersion.aspx")
    Observable<VersionModel> checkVersion(@Field("item")
                                                  String item,@Field("os")
                                                  String os);

}
