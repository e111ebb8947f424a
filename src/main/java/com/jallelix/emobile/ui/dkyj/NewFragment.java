/*
 * Shows a list of NewBook items in a ListView, with each row drawn by NewBookAdapter using the
 * new_list layout. The list comes in through the constructor or the setter and is read when the
 * view is created.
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
import com.jallelix.emobile.bean.NewBook;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends Fragment {
    private static final String TAG = "NewFragment";

    public NewFragment() {
    }

    /**
     * The list lives only in this field, not in the fragment arguments. A fragment made through
     * the empty constructor has it empty until setNewBookFList is called.
     */
    public NewFragment(List<NewBook> newBookFList) {
        this.newBookFList = newBookFList;
    }

    /**
     * Starts as an empty list, so onCreateView has an adapter source even when no list was
     * supplied.
     */
    List<NewBook> newBookFList = new ArrayList<>();

    public List<NewBook> getNewBookFList() {
        return newBookFList;
    }

    public void setNewBookFList(List<NewBook> newBookFList) {
        this.newBookFList = newBookFList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.show_new, container,false);
        ListView listView = root.findViewById(R.id.new_list);
        // ArrayAdapter keeps this list object. Calling the setter after this point replaces the
        // field but not the list the adapter already holds.
        NewBookAdapter adapter = new NewBookAdapter(getContext(),R.layout.new_list, newBookFList);
        listView.setAdapter(adapter);
        System.out.println("SYS DEBUG INFO: NewFragment onCreateView");
        return root;
    }
}
