/*
 * Holds one LiveData string, set once in the constructor to a fixed placeholder message and
 * exposed read-only through getText.
 */
package com.jallelix.emobile.ui.dkyj;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DkyjViewModel extends ViewModel
{

    private MutableLiveData<String> mText;

    public DkyjViewModel()
    {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText()
    {
        return mText;
    }
}
