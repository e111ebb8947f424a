package com.jallelix.emobile.view;

import com.jallelix.emobile.model.ZixunModel;

/**
 * ZixunPresenter's target: onSuccess gets the ZixunModel, and onError gets a request-failed text.
 */
public interface ZixunView extends View {
    void onSuccess(ZixunModel zixunModel);

    void onError(String message);
}
