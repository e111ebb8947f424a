/*
 * Callbacks for classic content: the model on success, an error text otherwise.
 */
package com.jallelix.emobile.view;

import com.jallelix.emobile.model.ClassicContentModel;

public interface ClassicContentView extends View {
    void onSuccess(ClassicContentModel classicContentModel);

    void onError(String message);
}
