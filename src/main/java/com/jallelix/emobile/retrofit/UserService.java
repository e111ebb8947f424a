/*
 * Declares the user-account endpoints: login, registration, password reset, code checks,
 * user-centre data, nickname changes, third-party id lookups, and favourite management. Most calls
 * are form-encoded POSTs to host-root paths, parsed into UserModel. The favourite calls are GETs
 * on relative paths that send the token as a query parameter rather than a header.
 */
package com.jallelix.emobile.retrofit;

import com.jallelix.emobile.model.UserModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * The phone number parameter is sent under the form field name "name", the same field that
     * login and registration use.
     */
    @FormUrlEncoded
    @POST("/EuserAction_getCode.aspx")
    Observable<UserModel> verifyCode(@Field("name")
                                                String phonenum,@Field("gcode")
                                                String code);

    /**
     * Unlike the other methods, this one and getReVerifycode declare a String result. The reply
     * still passes through the shared Gson converter.
     */
    @GET("user/getpwdverifycode")
    Observable<String> getPwdVerifycode(@Query("dy_pwd_user_name")
                                               String dy_pwd_user_name,@Query("dy_pwd_verify")
                                                String dy_pwd_verify);

    @GET("user/getreverifycode")
    Observable<String> getReVerifycode(@Query("dy_re_user_name")
                                               String dy_re_user_name,@Query("dy_re_verify")
                                                String dy_re_verify);

    /**
     * Credentials go as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/EuserAction_logon.aspx")
    Observable<UserModel> getUser(@Field("name")
                                               String name,@Field("password")
                                               String password);

    /**
     * Sends the same two form fields as login, only to a different path.
     */
    @FormUrlEncoded
    @POST("/EuserAction_regist.aspx")
    Observable<UserModel> registerUser(@Field("name")
                                                  String name,@Field("password")
                                                  String password);

    /**
     * The new password is keyed by the phone number, which is sent as the "name" field.
     */
    @FormUrlEncoded
    @POST("/EuserAction_lost.aspx")
    Observable<UserModel> resetUserpwd(@Field("name")
                                                  String phonenum,@Field("password")
                                                  String password);
    /**
     * 说明：用户中心接口
     */
    @FormUrlEncoded
    @POST("/EuserAction_userCenter.aspx")
    Observable<UserModel> userCenter(@Field("id") Integer id);

    /**
     * 说明：查看用户收藏的经典内容和新书内容
     */
    @GET("user/obtainuserfavs")
    Observable<UserModel> obtainUserFavs(@Query("token") String token,
                                        @Query("userid") Integer userid);

    /**
     * 说明: 执行收藏classiccontent
     */
    @GET("user/favclassiccontent")
    Observable<UserModel> addUserFavClassicContent(@Query("token") String token,
                                             @Query("userid") Integer userid,
                                             @Query("classiccontentid") Integer classiccontentid);
    /**
     * 说明: 执行收藏newbook
     */
    @GET("user/favnewbook")
    Observable<UserModel> addUserFavNewBook(@Query("token") String token,
                                                  @Query("userid") Integer userid,
                                                  @Query("newbookid") Integer newbookid);

    /**
     * 说明：取消收藏classiccontent
     */
    @GET("user/canclefavclassiccontent")
    Observable<UserModel> cancleFavClassicContent(@Query("token") String token,
                                                  @Query("userid") Integer userid,
                                                  @Query("classiccontentid") Integer classiccontentid);

    /**
     * 说明：取消收藏newbook
     */
    @GET("user/canclefavnewbook")
    Observable<UserModel> cancleFavNewbook(@Query("token") String token,
                                                  @Query("userid") Integer userid,
                                                  @Query("newbookid") Integer newbookid);

    /**
     * 说明: 通过qq获取用户信息
     */
    @FormUrlEncoded
    @POST("/EuserAction_getQqid.aspx")
    Observable<UserModel> getQqid(@Field("openid")
                                        String openid);

    /**
     * 说明: 通过微信获取用户信息
     */
    @FormUrlEncoded
    @POST("/EuserAction_getWechatid.aspx")
    Observable<UserModel> getWechatid(@Field("access_token")
                                                String access_token);

    /**
     * 说明: 修改用户昵称
     */
    @FormUrlEncoded
    @POST("/EuserAction_saveUserInfo.aspx")
    Observable<UserModel> xiugaiNicheng(@Field("id")
                                                    Integer id,@Field("nickname")
                                                    String nickname);

}
