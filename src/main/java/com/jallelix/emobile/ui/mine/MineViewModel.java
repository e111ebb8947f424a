package com.jallelix.emobile.ui.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one placeholder text as LiveData, set once in the constructor.
 */
public class MineViewModel extends ViewModel
{

    private MutableLiveData<String> mText;

    public MineViewModel()
    {
        mText = new MutableLiveData<>();
        mText.setValue("This is mine fragment");
    }

    public LiveData<String> getText()
    {
        return mText;
    }
}
