/*
 * Builds one shared Retrofit client for the app and hands out typed proxies for each service
 * interface. The client is created once, in the private constructor, with a Gson converter for
 * JSON bodies and an RxJava2 call adapter, so every service method returns an Observable. Callers
 * first call getInstance, then one of the getters, then subscribe to the returned Observable.
 */
package com.jallelix.emobile.retrofit;

import android.content.Context;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Holds the single instance, created on the first getInstance call and reused after that.
     */
    private static RetrofitHelper instance;

    /**
     * The server's address: the system property emobile.server, or the app's own server.
     */
    public static final String SERVER_URL = System.getProperty("emobile.server", "http://203.0.113.10");

    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Set by initRetrofit inside the constructor, so every getter sees a built client.
     */
    private Retrofit retrofit;

    private Context context;

    /**
     * Private, so getInstance is the only way to get a helper.
     */
    private RetrofitHelper(Context context) {
        this.retrofit = null;
        this.context = context;

        initRetrofit();
    }

    /**
     * Only the Context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper(context);
        }
        return instance;
    }

    /**
     * SERVER_URL is fixed when the class loads, so changing the system property afterwards does
     * not change this client.
     */
    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each getter calls retrofit.create, which builds a new proxy object on every call, all backed
     * by the same shared client.
     */
    public  UserService getUserservice() {
        return retrofit.create(UserService.class);
    }

    public  ZixunService getZixunservice() {
        return retrofit.create(ZixunService.class);
    }

    public NewBookService getNewBookservice(){return retrofit.create(NewBookService.class);}

    public ClassicContentService getClassicContentservice(){return retrofit.create(ClassicContentService.class);}

    public BookContentService getBookContentservice(){return retrofit.create(BookContentService.class);}

    public FavoriteBookService getFavoriteBookservice(){return retrofit.create(FavoriteBookService.class);}

    public BookResourceService getBookResourceservice(){return retrofit.create(BookResourceService.class);}

    public VersionService getVersionService(){return retrofit.create(VersionService.class);}
}
