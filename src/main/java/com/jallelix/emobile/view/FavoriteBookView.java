/*
 * Callbacks for favourite books: the model on success, an error text otherwise.
 */
package com.jallelix.emobile.view;

import com.jallelix.emobile.model.FavoriteBookModel;

public interface FavoriteBookView extends View {
    void onSuccess(FavoriteBookModel favoriteBookModel);

    void onError(String message);
}
