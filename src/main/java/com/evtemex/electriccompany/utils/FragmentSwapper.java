/*
 * Replaces the fragment in a container with a new instance of a given fragment class, tagging it
 * and its optional back stack entry with the class's full name. It also pops the back stack down
 * to a given depth. Both public operations work through the FragmentManager passed to the
 * constructor.
 */
package com.evtemex.electriccompany.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * swap fragment
 */

public class FragmentSwapper {

    private static final String TAG = "IEC.FragmentSwapper.";

    private FragmentManager mFragmentManager;

    public FragmentSwapper(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public Fragment swapToFragment(Class<? extends Fragment> fragmentClass, Bundle bundle, int containerId, boolean buildStack) {

        // Passes a null manager so the private overload falls back to the constructor's
        // FragmentManager.
        return this.swapToFragment(fragmentClass, bundle, containerId, buildStack, true, null);
    }

    private Fragment swapToFragment(Class<? extends Fragment> fragmentClass,
                                    Bundle bundle, int containerId,
                                    boolean buildStack,
                                    boolean animate,
                                    final FragmentManager manager) {

        String fragmentTag = fragmentClass.getName();
        FragmentTransaction transaction;
        Fragment fragment = null;
        if (manager != null) {
            fragment = manager.findFragmentByTag(fragmentTag);
            transaction = manager.beginTransaction();
        }
        else {
            fragment = mFragmentManager.findFragmentByTag(fragmentTag);
            transaction = mFragmentManager.beginTransaction();
        }

        try {
            // When instantiation succeeds, the fragment found by tag is discarded and a fresh
            // instance receives the bundle. The class needs an accessible no-argument constructor
            // for newInstance.
            fragment = fragmentClass.newInstance();
            fragment.setArguments(bundle);

        } catch (InstantiationException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }

        transaction.replace(containerId, fragment, fragmentTag);
        if (buildStack) {
            transaction.addToBackStack(fragmentTag);
        }

        // Commits even after the host has saved its state, in which case the change can be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public void clearFragmentsToPosition(int position) {

        int backStackEntriesCount = mFragmentManager.getBackStackEntryCount();
        // Pops the entry at position and every entry above it. With 3 entries and position 1,
        // entries 1 and 2 go and entry 0 remains.
        if (backStackEntriesCount > 0 && backStackEntriesCount > position) {
            FragmentManager.BackStackEntry backStackEntry = mFragmentManager.getBackStackEntryAt(position);
                mFragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

}
