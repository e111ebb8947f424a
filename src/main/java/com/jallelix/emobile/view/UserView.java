/*
 * UserPresenter's target: onSuccess gets the UserModel, and onError gets a request-failed text.
 */
package com.jallelix.emobile.view;

import com.jallelix.emobile.model.UserModel;

public interface UserView extends View {
    void onSuccess(UserModel userModel);

    void onError(String message);
}
