/*
 * Marker type for views a BasePresenter may be attached to.
 */
package es.udc.psi1516.pickapp.base;

public interface BaseView {

}
