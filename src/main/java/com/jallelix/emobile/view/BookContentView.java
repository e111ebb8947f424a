/*
 * Callbacks for book content: a BookContentModel on success, a message on failure.
 */
package com.jallelix.emobile.view;

import com.jallelix.emobile.model.BookContentModel;

public interface BookContentView extends View {
    void onSuccess(BookContentModel bookContentModel);

    void onError(String message);
}
