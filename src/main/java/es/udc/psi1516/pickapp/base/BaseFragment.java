/*
 * Base for fragments driven by a presenter that sends them Commands. onCreate retains the instance
 * and builds the presenter and the action handlers. onAttach requires a RouterActivity host for
 * navigation. onViewCreated attaches the view to the presenter. onResume subscribes to the
 * presenter's actions and replays the ones it queued. onPause disposes that subscription, so the
 * presenter queues commands while the fragment is not resumed. onDestroy detaches the presenter,
 * disposes the subscription and destroys the presenter.
 */
package es.udc.psi1516.pickapp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.annotation.Nonnull;

/**
 * Subclasses must implement V themselves, because onViewCreated casts this to V without a check.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {

    /**
     * Set only between onAttach and onDestroy; navigateTo and navigateBack need it non-null.
     */
    private RouterActivity mActivity;
    private P mPresenter;

    /**
     * Live only from onResume to onPause.
     */
    private Disposable actionSubscription;
    private Consumer<Command> actionConsumer;
    private Consumer<Throwable> actionError;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void onFinishInflate() {}

    protected void onFinalDestroy() {}

    protected abstract P createPresenter();

    protected abstract Consumer<Command> createActionConsumer();

    protected abstract Consumer<Throwable> createActionError();

    @Nonnull
    protected P getPresenter() {
        // Null before onCreate and after onDestroy.
        return mPresenter;
    }

    protected void navigateTo(String route, Bundle bundle) {
        mActivity.navigateTo(route, bundle);
    }

    protected void navigateBack() {
        mActivity.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not destroyed and recreated when the activity is, so the
        // presenter and its queued commands survive a rotation.
        setRetainInstance(true);
        mPresenter = createPresenter();
        actionConsumer = createActionConsumer();
        actionError = createActionError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast, because navigation casts the host to RouterActivity.
        if (!(context instanceof RouterActivity)) {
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
        if(mPresenter != null) {
            mPresenter.attach((V) this);
        }
        onFinishInflate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPresenter != null) {
            // Subscribing must come before onSubscribe; the PublishSubject drops replayed commands
            // if it has no observer yet.
            actionSubscription = mPresenter.subscribeToActions(actionConsumer, actionError);
            mPresenter.onSubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no observer left, the presenter's sendAction queues commands until the next
        // onResume.
        if (actionSubscription != null) {
            actionSubscription.dispose();
            actionSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
        if(mPresenter != null) {
            // Detach comes first, then dispose, then destroy, which completes the subject and
            // nulls the queue.
            mPresenter.detach();
        }
        if (actionSubscription != null) {
            actionSubscription.dispose();
            actionSubscription = null;
        }
        actionConsumer = null;
        actionError = null;
        if(mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        onFinalDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With a retained instance this runs on activity recreation, clearing the view reference
        // until onViewCreated attaches it again.
        if(mPresenter != null) {
            mPresenter.detach();
        }
    }
}
