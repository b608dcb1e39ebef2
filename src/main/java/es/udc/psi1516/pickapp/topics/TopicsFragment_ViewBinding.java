/*
 * Binds and unbinds TopicsFragment's list field: the constructor finds the ListView by id in the
 * inflated view and assigns it, and unbind clears it, throwing if called twice.
 */
package es.udc.psi1516.pickapp.topics;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class TopicsFragment_ViewBinding implements Unbinder {
    private TopicsFragment target;

    public TopicsFragment_ViewBinding(TopicsFragment target, View source) {
        this.target = target;

        target.lvTopics = Utils.findRequiredViewAsType(source, R.id.lv_topics, "field 'lvTopics'", ListView.class);
    }

    @Override
    public void unbind() {
        TopicsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvTopics = null;
    }
}
