/*
 * Static helpers that put a caller-supplied fragment instance into a container through a
 * FragmentManager transaction, optionally with slide animations and a back stack entry, and remove
 * a fragment by tag. Every swap funnels into swapFragmentsImp; the overloads only fix the tag and
 * the animation flag.
 */
package com.evtemex.electriccompany.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtemex.electriccompany.R;

/**
 * swap fragment
 */

public class FragmentsUtils {

    private static final String TAG = "FragmentsUtils";

    public static void swapFragmentsImp(FragmentManager manager, int container, Fragment fragment, String tag,
                                 boolean addToBackStack, Bundle args, boolean animated) {

        // A null manager makes the call a silent no-op.
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();

        // The animation order is enter, exit, then pop-enter and pop-exit for back navigation.
        if (animated) {
            //set animation
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_out_right, R.anim.slide_in_right);
        }

        fragment.setArguments(args);

        // An already added fragment gets its new arguments but no replace, so the transaction
        // commits with no operations.
        if (!fragment.isAdded()) {
            transaction.replace(container, fragment, tag);
            if(addToBackStack){
                transaction.addToBackStack(tag);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    public static void swapFragments(FragmentManager manager, int container, Fragment fragment, boolean addToBackStack,
                              Bundle args) {
        // A null tag leaves the fragment untagged and the back stack entry unnamed.
        swapFragments(manager, container, fragment, null, addToBackStack, args);
    }

    public static void swapFragments(FragmentManager manager, int container, Fragment fragment, String tag,
                              boolean addToBackStack, Bundle args) {
        swapFragmentsImp(manager, container, fragment, tag,addToBackStack,args,false);
     }
    public static void swapFragmentsWithAnimation(FragmentManager manager, int container, Fragment fragment, String tag,
                                           boolean addToBackStack, Bundle args) {
        swapFragmentsImp(manager, container, fragment, tag,addToBackStack,args,true);
    }


    /**
     * Does nothing when no fragment has the tag. Any exception, including one from a null manager,
     * is swallowed.
     */
    public static void removeFragment(FragmentManager manager, String tag) {
        try{
            Fragment fragment = manager.findFragmentByTag(tag);
            if(fragment != null){
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }catch (Exception e){
        }
    }
}
