/*
 * Extends the presenter fragment so it saves and restores a Parcelable view state. The state goes
 * into the instance-state Bundle under "VIEWSTATE" and into an in-memory field when the view is
 * destroyed. On view creation the Bundle copy wins; the in-memory copy is used only when no Bundle
 * is given. A null from saveViewState keeps any earlier saved state.
 */
package es.udc.psi1516.pickapp.base;

import android.os.Bundle;
import android.view.View;

public abstract class BaseFragmentState<V extends BaseView, S extends ViewState, P extends BasePresenter<V>>
        extends BaseFragment<V, P> {

    /**
     * Lives in memory because BaseFragment retains the instance; it covers view recreation without
     * a Bundle.
     */
    private S savedState = null;

    protected abstract S saveViewState();

    protected abstract void restoreViewState(S savedState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call runs first, so the presenter is attached before restoreViewState.
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            final S item = savedInstanceState.getParcelable("VIEWSTATE");
            if (item != null) {
                restoreViewState(item);
            }
        } else {
            if (savedState != null) {
                restoreViewState(savedState);
            }
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        final S myState = saveViewState();
        if(myState == null){
            return;
        }
        savedState = myState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final S myState = saveViewState();
        if (myState == null) {
            return;
        }
        outState.putParcelable("VIEWSTATE", myState);
    }
}
