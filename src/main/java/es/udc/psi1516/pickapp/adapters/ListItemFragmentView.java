/*
 * Callback a list view implements to learn which row position was tapped.
 */
package es.udc.psi1516.pickapp.adapters;

import es.udc.psi1516.pickapp.base.BaseView;

public interface ListItemFragmentView extends BaseView {
    void onItemClickListener(int position);
}
