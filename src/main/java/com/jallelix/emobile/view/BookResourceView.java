/*
 * Callbacks for book resources: the model on success, an error text otherwise.
 */
package com.jallelix.emobile.view;

import com.jallelix.emobile.model.BookResourceModel;

public interface BookResourceView extends View {
    void onSuccess(BookResourceModel bookResourceModel);

    void onError(String message);
}
