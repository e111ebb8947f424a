/*
 * Supplies a ViewPager with fragments from a replaceable list: getItem and getCount read
 * fragmentsList. setFragments removes the old fragments from the FragmentManager before it swaps
 * in a new list and notifies the pager. Because getItemPosition returns POSITION_NONE, the pager
 * drops and recreates every page on that notification.
 */
package com.jallelix.emobile.ui.dkyj;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class DyFragmentPagerAdapter extends FragmentPagerAdapter
{
    private static final String TAG = "DyFragmentPagerAdapter";
    private ArrayList<Fragment> fragmentsList;
    private FragmentManager fragmentManager;

    /**
     * Leaves fragmentsList null, so setFragments must be called before the pager asks for the
     * count or any item.
     */
    public DyFragmentPagerAdapter(FragmentManager fm)
    {
        super(fm);
        this.fragmentManager = fm;
    }

    public DyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
    {
        super(fm);
        this.fragmentManager = fm;
        this.fragmentsList = fragments;
        System.out.println("SYS DEBUG INFO: DyFragmentPagerAdapter Structure");
    }

    /**
     * 得到fragment实例
     */
    @Override
    @NonNull
    public Fragment getItem(int position)
    {
        // Only the log line uses the wrapped index. The returned fragment is looked up by the raw
        // position, so the position must be below getCount().
        Fragment fragment = fragmentsList.get(position % fragmentsList.size());
        System.out.println("DyFragmentPagerAdaptergetItem:position=" + position + ",fragment:" + fragment.getClass().getName() + ",fragment.tag=" + fragment.getTag());

        return fragmentsList.get(position);
    }

    /**
     * 用在notifyDataSetChanged后：setFragments已移除旧的fragment，每页都按新的列表重建
     */
    @Override
    public int getItemPosition(@NonNull Object object)
    {
        return POSITION_NONE;
    }

    @Override
    public int getCount()
    {
        return fragmentsList.size();
    }

    /**
     * 设置frgment信息，使用list类型的
     * @param fragments
     */
    public void setFragments(ArrayList fragments) {
        if (fragmentsList != null) {
            // The old fragments are removed in one transaction, and executePendingTransactions
            // runs it at once. They are therefore gone from the manager before the new list is
            // installed and the pager is notified.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragmentsList) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragmentsList = fragments;
        notifyDataSetChanged();
    }
}
