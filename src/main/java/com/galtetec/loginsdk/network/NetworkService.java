/*
 * Retrofit interface for the game server: one call syncs the user record, and three insert, update
 * and query a save archive. Each call is a form-encoded POST relative to NetworkInit's base URL
 * and returns an Observable that sends nothing until it is subscribed.
 */
package com.galtetec.loginsdk.network;

import com.alibaba.fastjson.JSONObject;
import com.galtetec.loginsdk.bean.ResultBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The game server's calls, each one form POST.
 */
public interface NetworkService {

    /**
     * The answer is decoded into ResultBean's code and msg.
     */
    @FormUrlEncoded
    @POST("user/syn")
    Observable<ResultBean> userSyn(@Field("gaid") String gaid, @Field("email") String email,
                                   @Field("phone") String phone, @Field("type") String type,
                                   @Field("uid") String uid, @Field("name") String name);

    /**
     * Archive answers stay as untyped JSONObject, so callers read fields by name.
     */
    @FormUrlEncoded
    @POST("archive/update")
    Observable<JSONObject> updateArchive(@Field("archive") String archive, @Field("type") String type,
                                         @Field("gamemd5") String gamemd5);

    @FormUrlEncoded
    @POST("archive/insert")
    Observable<JSONObject> insertArchive(@Field("archive") String archive, @Field("type") String type,
                                         @Field("gamemd5") String gamemd5);

    @FormUrlEncoded
    @POST("archive/query")
    Observable<JSONObject> queryArchive(@Field("gamemd5") String gamemd5, @Field("type") String type);
}
