/*
 * Shows user lessons in a RecyclerView, each row holding the lesson name and a subtitle built from
 * its children or its play results. inmutableGroups keeps the full list given to the constructor,
 * while groups is the list that counting, getItem and binding read. filter and sort change groups
 * and then call notifyDataSetChanged so every row is bound again.
 */
package es.udc.psi1516.pickapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.user.UserLesson;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class GrammarRecyclerAdapter extends RecyclerView.Adapter<GrammarRecyclerAdapter.MyViewHolder> {

    private Context context;

    private List<UserLesson> inmutableGroups;// the original collection of groups, immutable until a new fetch of data is triggered
    private List<UserLesson> groups;// the current fetched/filtered collection of groups, the currently displayed data.
    private LongSparseArray<List<UserLesson>> children;// collection of children
    private ListItemFragmentView viewListener;

    static class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView title;
        TextView subtitle;

        MyViewHolder(View itemView, TextView title, TextView subtitle) {
            super(itemView);
            this.itemView = itemView;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    public GrammarRecyclerAdapter(Context context, List<UserLesson> groups, LongSparseArray<List<UserLesson>> children, ListItemFragmentView viewListener) {
        this.context = context;
        this.inmutableGroups = groups;
        this.groups = groups;
        this.children = children;
        this.viewListener = viewListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.row_grammar, null);
        final TextView title = view.findViewById(R.id.tv_row_grammar_title);
        final TextView subtitle = view.findViewById(R.id.tv_row_grammar_subtitle);

        return new MyViewHolder(view, title, subtitle);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final UserLesson group = groups.get(position);
        holder.title.setText(group.getLesson().getName());

        // children.get returns null for an id with no entry, hence the null check; a lesson with
        // three children shows "3 lessons".
        List<UserLesson> childs = children.get(group.getLesson().getId());
        if (childs != null && childs.size() > 0) {
            holder.subtitle.setText(childs.size() + " lessons");
        } else {
            holder.subtitle.setText(getSubtitle(group));
        }

        // The captured position stays current because sort and filter call notifyDataSetChanged,
        // which rebinds every row.
        holder.itemView.setOnClickListener(view -> viewListener.onItemClickListener(position));
    }

    /**
     * Picks the first matching case: no games gives "No played yet"; games but zero correct gives
     * the played count, so played 4 gives "4 failed answers"; otherwise the ratio times 100, cut
     * down by the int cast, so 0.756 gives "75% correct answers".
     */
    private String getSubtitle(UserLesson group) {
        String title;
        if (group.getPlayed() == 0) {
            title = "No played yet";
        } else if (group.getCorrect() == 0) {
            title = String.format("%s failed answers", String.valueOf(group.getPlayed()));
        } else {
            title = (int) (group.getRatio() * 100) + "% correct answers";
        }

        return title;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public UserLesson getItem(int position) {
        return groups.get(position);
    }

    public void sort(Comparator<UserLesson> comparator) {
        // Without an active filter, groups is the same object as inmutableGroups, so the full
        // source is reordered too; a filtered copy is rebuilt in source order by the next filter.
        groups.sort(comparator);
        notifyDataSetChanged();
    }

    public void filter(String searchTerm) {
        // TextUtils.isEmpty is true for null and "", which restore the full list. Other terms are
        // trimmed and matched case-insensitively as substrings, so " Past " matches "Simple past";
        // a term of only spaces trims to "" and keeps every lesson.
        if (!TextUtils.isEmpty(searchTerm)) {
            // filtered list, fetched from the list of groups.
            groups = inmutableGroups.stream().filter(group -> group.getLesson().getName().toLowerCase().contains(searchTerm.trim().toLowerCase())).collect(Collectors.toList());
        } else {
            groups = inmutableGroups;
        }
        notifyDataSetChanged();
    }
}
