/*
 * Navigation a fragment's host activity must provide, checked in onAttach.
 */
package es.udc.psi1516.pickapp.base;

import android.os.Bundle;

public interface RouterActivity {

    void navigateTo(String route, Bundle bundle);

    void navigateBack();
}
