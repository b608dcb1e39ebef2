/*
 * Holds the view and delivers Commands to it through a PublishSubject. sendAction emits straight
 * away when someone is subscribed, or else adds the command to actionList; onSubscribe replays
 * that list in order and clears it. Delivery runs on the Android main thread. An exception from
 * the consumer is logged, handed to the error consumer if there is one, and turned into
 * Command.ERROR. The package-private attach, detach, onSubscribe and destroy methods are driven by
 * BaseFragment. After destroy, sendAction drops commands.
 */
package es.udc.psi1516.pickapp.base;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<V extends BaseView> {

    private V mView;
    /**
     * Commands sent while nothing was subscribed, kept in send order.
     */
    private List<Command> actionList;
    private PublishSubject<Command> actionSubject;

    public BasePresenter() {
        actionSubject = PublishSubject.create();
        actionList = new ArrayList<>();
    }

    void attach(V view) {
        mView = view;
        onAttach();
    }

    void detach() {
        mView = null;
        onDetach();
    }

    void destroy() {
        mView = null;
        // Completing the subject ends any live subscription before the fields are nulled.
        actionSubject.onComplete();
        actionSubject = null;
        actionList = null;
        onDestroy();
    }

    void onSubscribe() {
        // Must not run after destroy, when actionList is null.
        for (Command action : actionList) {
            actionSubject.onNext(action);
        }
        actionList.clear();
    }

    protected V getView() {
        return mView;
    }

    /**
     * Each command runs inside its own inner Observable, so a consumer exception is caught there
     * and the outer stream keeps going. The outer onErrorReturn covers errors from the subject
     * itself, then ends the stream.
     */
    Disposable subscribeToActions(Consumer<Command> actionConsumer, Consumer<Throwable> actionError) {
        if (actionConsumer != null && actionError != null) {
            return actionSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(item -> Observable.just(item)
                            .doOnNext(actionConsumer)
                            .onErrorReturn(throwable -> doOnError(actionError, throwable))
                    )
                    .onErrorReturn(throwable -> doOnError(actionError, throwable))
                    .subscribe();
        } else if (actionConsumer != null) {
            return actionSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(item -> Observable.just(item)
                            .doOnNext(actionConsumer)
                            .onErrorReturn(throwable -> doOnError(throwable))
                    )
                    .onErrorReturn(this::doOnError)
                    .subscribe();
        } else {
            // Returns null without a consumer; BaseFragment null-checks the result before
            // disposing it.
            return null;
        }
    }

    protected void sendAction(Command command) {
        // actionSubject is null after destroy; then, with actionList also null, the command is
        // discarded.
        boolean hasObservers = actionSubject != null && actionSubject.hasObservers();
        if (hasObservers) {
            actionSubject.onNext(command);
        } else {
            if (actionList != null) {
                actionList.add(command);
            }
        }
    }

    /**
     * Used when no error consumer is given: it only prints and logs.
     */
    private Command doOnError(Throwable throwable) {
        throwable.printStackTrace();
        Log.e("BasePresenter", "Error: " + throwable.getMessage());
        return Command.ERROR;
    }

    private Command doOnError(Consumer<Throwable> consumer, Throwable throwable)
            throws Exception {
        Log.e("BasePresenter", "Error: " + throwable.getMessage());
        // An exception thrown by the error consumer propagates; declared by throws Exception.
        consumer.accept(throwable);
        return Command.ERROR;
    }

    protected void onAttach() {}

    protected void onDetach() {}

    /**
     * Runs last in destroy, after the subject and queue are released.
     */
    protected abstract void onDestroy();
}
