/*
 * Supplies the shared frame for the payment stage screens. onCreateView inflates a common layout
 * and asks the subclass to build its content view; onStart later places that view inside the body
 * frame and shows a stage bar image. Subclasses supply three things: the content view, an init
 * step that binds their widgets, and a drawable id for the stage bar, which also selects the
 * spoken description. onStart calls init before the base setup, so the fragment swapper is set
 * only after init returns, and subclasses read it from later callbacks such as clicks.
 */
package com.evtemex.electriccompany.ui.fragments.payment_matam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;
import com.evtemex.electriccompany.utils.FragmentSwapper;
import com.evtemex.electriccompany.utils.GeneralMethods;

public abstract class MatamPaymentBaseFragment extends BaseFragment {

    private static final String TAG = "MatamPaymentBaseFragment";
    /**
     * mView is the common layout handed back to the framework; mContentView is the subclass view
     * placed inside its body frame.
     */
    private View mView, mContentView;

    private FrameLayout mBodyFrame;
    private ImageView mImgStages;
    /**
     * Taken from MainActivity in initBaseFragment and null until onStart has run with an attached
     * activity.
     */
    FragmentSwapper mFragmentSwapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_payment_base, container, false);
        // The subclass view is built here but attached only in onStart, once the base layout
        // exists.
        mContentView = setMyContentView();

        return mView;
    }

    protected abstract View setMyContentView();

    @Override
    public void onStart() {
        // INIT FRAGMENT
        setInitializeMethods();
        // With a null content view or a detached activity, init has still run, but the frame,
        // stage image and swapper stay unset.
        if (mContentView != null) {
            if (getActivity() != null) {
                initBaseFragment();
                setImageStageBarPosition();
            }
        }
        super.onStart();
    }


    private void setImageStageBarPosition() {
        // setStageImage is called twice; the same id serves as the image and as the key for its
        // accessibility text.
        mImgStages.setImageResource(setStageImage());
        mImgStages.setContentDescription(getTextFromPosition(setStageImage()));
    }

    protected abstract int setStageImage();

    private void setInitializeMethods() {
        init(mContentView);
    }

    protected abstract void init(View cntxt);


    private void initBaseFragment() {
        // onStart runs again after onStop while the content view is still a child of the frame;
        // removing it first avoids adding a view that already has a parent, which Android rejects.
        if (mBodyFrame != null)
            mBodyFrame.removeView(mContentView);
        mBodyFrame = (FrameLayout) mView.findViewById(R.id.frameBody);
        mBodyFrame.addView(mContentView);
        mImgStages = (ImageView) mView.findViewById(R.id.imgStage);
        if (getActivity()!=null) {
            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException.
            mFragmentSwapper = ((MainActivity) getActivity()).getFragmentSwapper();
        }
    }

    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.matam_pay_bar_title);
    }

    /**
     * Ids other than the three stage drawables give an empty string, which leaves the image with
     * an empty description.
     */
    private String getTextFromPosition(int val) {
        String p;
        switch (val) {
            case R.drawable.stages1:
                p = getString(R.string.tackback_fill_in_contract_number);
                break;
            case R.drawable.stages2:
                p = getString(R.string.tackback_details_validation);
                break;
            case R.drawable.stages3:
                p = getString(R.string.tackback_receive_conformation);
                break;

            default:
                p = "";
                break;
        }
        return p;
    }

}
