/*
 * Base for fragments with no presenter. It keeps the retained instance, the RouterActivity host
 * check, the view-creation hook and navigateTo from BaseFragment. onFinishInflate runs after the
 * view is created, and onFinalDestroy after the host reference is cleared.
 */
package es.udc.psi1516.pickapp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseSimpleFragment extends Fragment {

    /**
     * Non-null only between onAttach and onDestroy; navigateTo needs it.
     */
    private RouterActivity mActivity;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void onFinishInflate() {}

    protected void onFinalDestroy() {}

    protected void navigateTo(String route, Bundle bundle) {
        mActivity.navigateTo(route, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the instance survives activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof RouterActivity)) {
            // Thrown at attach time, because navigateTo relies on the cast below.
            throw new RuntimeException("Holder Activity '" + context.toString() + "' must implement RouterActivity");
        }
        mActivity = (RouterActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFinishInflate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
        onFinalDestroy();
    }
}
