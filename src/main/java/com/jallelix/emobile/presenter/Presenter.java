/*
 * Lifecycle, view-binding and intent hooks that the presenters here implement.
 */
package com.jallelix.emobile.presenter;

import android.content.Intent;

import com.jallelix.emobile.view.View;

public interface Presenter {
    void onCreate();
    void onDestroy();
    void onStart();
    void pause();

    void attachView(View view);

    void attachIncomingIntent(Intent intent);
}
