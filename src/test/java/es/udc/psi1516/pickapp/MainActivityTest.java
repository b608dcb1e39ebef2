package es.udc.psi1516.pickapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.udc.psi1516.pickapp.presentation.PresentationFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunOpensThePresentation() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content)
                instanceof PresentationFragment);
        // One dot per page, and no nav bar before the sign-in
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.presentation_dots)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.main_navbar).getVisibility());
    }
}
