/*
 * Binds a list of topic rankings to a RecyclerView, one row per UserTopicRank showing the topic's
 * name, image, points and colours. onCreateViewHolder inflates the row and looks up its views
 * once, so onBindViewHolder only fills them for each position. Taps report the row position to the
 * listener, and getItem reads the same list the adapter was given.
 */
package es.udc.psi1516.pickapp.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.user.UserTopicRank;

import java.util.List;
import java.util.Locale;

public class RankRecyclerAdapter extends RecyclerView.Adapter<RankRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<UserTopicRank> items;
    private ListItemFragmentView viewListener;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        TextView experience;
        ImageView itemImg;
        RelativeLayout itemBg;

        MyViewHolder(View itemView, TextView title, TextView experience, ImageView itemImg, RelativeLayout itemBg) {
            super(itemView);
            this.itemView = itemView;
            this.title = title;
            this.experience = experience;
            this.itemImg = itemImg;
            this.itemBg = itemBg;
        }
    }

    public RankRecyclerAdapter(Context context, List<UserTopicRank> items, ListItemFragmentView viewListener) {
        this.context = context;
        this.items = items;
        this.viewListener = viewListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder keeps the four child views so binding needs no
        // lookups.
        View view = View.inflate(context, R.layout.lv_item_topic_rank, null);
        final RelativeLayout itemBg = view.findViewById(R.id.rl_item_rank_bg);
        final ImageView itemImg = view.findViewById(R.id.img_item_topic_rank);
        final TextView title = view.findViewById(R.id.tv_item_topic_rank);
        final TextView experience = view.findViewById(R.id.tv_item_topic_rank_subtitle);

    	return new MyViewHolder(view, title, experience, itemImg, itemBg);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final UserTopicRank item = items.get(position);
        holder.title.setText(item.getTopic().getName());
        // Locale.UK fixes the grouping separator, so 12345 points show as "Points: 12,345"
        // whatever the device locale.
        holder.experience.setText(String.format(Locale.UK,"Points: %,d", item.getPoints()));
        holder.itemImg.setImageResource(item.getTopic().getImage());
        // The topic supplies colour resource ids, resolved here to colour values; the same text
        // colour goes on both labels, and getColor(false) tints the row background.
        holder.title.setTextColor(context.getResources().getColor(item.getTopic().getTextColor()));
        holder.experience.setTextColor(context.getResources().getColor(item.getTopic().getTextColor()));
        holder.itemBg.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(item.getTopic().getColor(false))));

        // The listener gets the position given to this bind, an index into items.
        holder.itemView.setOnClickListener(view -> viewListener.onItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public UserTopicRank getItem(int position) {
        return items.get(position);
    }
}
