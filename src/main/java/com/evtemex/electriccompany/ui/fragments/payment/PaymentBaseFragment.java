/*
 * Abstract base for the payment stage screens. It inflates a shared frame holding a body area and
 * a stage image, and takes each subclass's content view during onCreateView. On every onStart it
 * first calls the subclass's init on that view. Then, once an activity is present, it places the
 * view in the body frame, fetches the fragment swapper and sets the stage image with a matching
 * spoken description.
 */
package com.evtemex.electriccompany.ui.fragments.payment;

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

public abstract class PaymentBaseFragment extends BaseFragment {
    private static final String TAG = "IEC.PaymentBaseFragment.";

    private View mView;
    private FrameLayout mBodyFrame;
    private ImageView mImgStages;
    private View mContentView;

    /**
     * Package-visible so subclasses in this package can navigate; it is only set in onStart,
     * through initBaseFragment.
     */
    FragmentSwapper mFragmentSwapper;

    //region ----------------------------------------- Interface methods --------------------------------------------

    protected abstract void init(View ll);

    /**
     * Called during onCreateView, before any onStart, so an implementation can inflate its layout
     * there but should not depend on init having run.
     */
    protected abstract View setMyContentView();

    /**
     * Returns a drawable id that is used both as the image and as the key for its accessibility
     * text.
     */
    protected abstract int setStageImage();
    //endregion

    //region ----------------------------------------- Life cycle -----------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container,savedInstanceState);

        mView = inflater.inflate(R.layout.fragment_payment_base, container, false);
        mContentView = setMyContentView();
        return mView;
    }

    @Override
    public void onStart() {
        // init runs on each onStart, even when the content view is null or no activity is present.
        setInitializeMethods();
        if(mContentView != null && getActivity() != null) {
            initBaseFragment();
            setImageStageBarPosition();
        }
        super.onStart();
    }
    //endregion

    //region ----------------------------------------- private methods -----------------------------------------

    private void setImageStageBarPosition(){
        mImgStages.setImageResource(setStageImage());
        // An id that getTextFromPosition does not list gives an empty description.
        mImgStages.setContentDescription(getTextFromPosition(setStageImage()));
    }

    private void setInitializeMethods() {
        init(mContentView);
    }

    private void initBaseFragment() {
        // On a later onStart the content view is removed from the previous frame first, because a
        // view can have only one parent and adding it again would fail.
        if(mBodyFrame!= null)
            mBodyFrame.removeView(mContentView);
        mBodyFrame = (FrameLayout)mView.findViewById(R.id.frameBody);
        mBodyFrame.addView(mContentView);
        mImgStages = (ImageView)mView.findViewById(R.id.imgStage);
        // Assumes the host activity is a MainActivity.
        mFragmentSwapper = ((MainActivity)getActivity()).getFragmentSwapper();
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.paybill_bar_title);
    }

    private String getTextFromPosition(int position){

        String result;

        // The switch is on drawable ids, not on numeric positions: stages1, stages2 and stages3
        // each map to the spoken text for their stage.
        switch (position){
            case R.drawable.stages1 :
                result =  getString(R.string.tackback_fill_in_contract_number);
                break;
            case R.drawable.stages2 :
                result =  getString(R.string.tackback_details_validation);
                break;
            case R.drawable.stages3 :
                result = getString(R.string.tackback_receive_conformation);
                break;
            default: result = "";
        }
        return result;
    }
    //endregion
}
