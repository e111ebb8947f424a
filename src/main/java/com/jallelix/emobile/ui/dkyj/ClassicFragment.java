/*
 * Fragment that shows a ListView of classic-content items through ClassicContentAdapter. The list
 * comes from the constructor or from the setter. onCreateView hands that list to the adapter, so
 * the list must be set before the view is created.
 */
package com.jallelix.emobile.ui.dkyj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.ClassicContent;

import java.util.ArrayList;
import java.util.List;

public class ClassicFragment extends Fragment {
    private static final String TAG="ClassicFragment";
    private List<ClassicContent> classicContentList = new ArrayList<>();

    public List<ClassicContent> getClassicContentList() {
        return classicContentList;
    }

    public void setClassicContentList(List<ClassicContent> classicContentList) {
        this.classicContentList = classicContentList;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. A
     * fragment built this way starts with an empty list.
     */
    public ClassicFragment(){}
    /**
     * Only the reference is stored, so later changes to the caller's list are the same list the
     * adapter shows.
     */
    public ClassicFragment(List<ClassicContent> classicContentList){
        this.classicContentList=classicContentList;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.show_classic, container, false);
        ListView classicListView=mFragmentView.findViewById(R.id.classic_list);
        // ArrayAdapter keeps the passed list itself, so calling setClassicContentList after this
        // point does not change a view that is already showing.
        ClassicContentAdapter classicContentAdapter=new ClassicContentAdapter(getContext(), R.layout.classic_list,classicContentList);
        classicListView.setAdapter(classicContentAdapter);
        System.out.println("SYS DEBUG INFO: ClassicFragment onCreateView");
        return mFragmentView;
    }
}
