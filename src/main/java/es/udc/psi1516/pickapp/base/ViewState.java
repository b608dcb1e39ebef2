/*
 * Parcelable view state that BaseFragmentState saves and restores.
 */
package es.udc.psi1516.pickapp.base;

import android.os.Parcelable;

public abstract class ViewState implements Parcelable {}
