/*
 * Builds a bare presenter, records the thread on which each command arrives, and sends one command
 * from a separate thread.
 */
package es.udc.psi1516.pickapp.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The commands that a presenter sends reach the view on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void aCommandSentFromAnotherThreadReachesTheViewOnTheMainThread() throws Exception {
        BasePresenter<BaseView> presenter = new BasePresenter<BaseView>() {
            @Override
            protected void onDestroy() {
            }
        };
        List<Thread> threads = new ArrayList<>();
        presenter.subscribeToActions(command -> threads.add(Thread.currentThread()), throwable -> {});

        Thread network = new Thread(() -> presenter.sendAction(Command.LOAD_START));
        network.start();
        // join() makes sure the send has happened before the looper runs, and idle() then delivers
        // the posted command; the one-element list also shows it arrived once.
        network.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), threads);
    }
}
