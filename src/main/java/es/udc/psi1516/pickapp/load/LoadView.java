/*
 * Screen operations the load flow drives: show an error, start, exit.
 */
package es.udc.psi1516.pickapp.load;

import es.udc.psi1516.pickapp.base.BaseView;

public interface LoadView extends BaseView {

    void showError(int code, String description);
    void startApp();
    void exitLoad();

}
