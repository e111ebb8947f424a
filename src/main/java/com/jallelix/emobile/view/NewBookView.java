/*
 * Callbacks for the book list: the model on success, an error text otherwise.
 */
package com.jallelix.emobile.view;

import com.jallelix.emobile.model.NewBookModel;

public interface NewBookView extends View {
    void onSuccess(NewBookModel newBookModel);

    void onError(String message);
}
