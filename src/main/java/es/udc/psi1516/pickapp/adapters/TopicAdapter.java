/*
 * Fills a ListView with topic rows, each showing the topic's name, image and colours plus three
 * level buttons whose look and click action follow the topic's unlock state. getView reuses rows
 * through a ViewHolder kept in the row's tag and rebinds every field, so nothing from a previous
 * topic survives. Each level button carries a LevelTag with its topic id and level, letting three
 * shared listeners serve all rows: an open level starts GameActivity, the next unlockable level
 * sends a broadcast, and a locked level does nothing. Item ids are topic ids, and the row
 * background forwards taps as ListView item clicks.
 */
package es.udc.psi1516.pickapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.game.GameActivity;
import es.udc.psi1516.pickapp.model.topic.Topic;

import java.util.List;
import java.util.Optional;

public class TopicAdapter extends ArrayAdapter<Topic> {
	private final Context context;
	private List<Topic> values;

	public TopicAdapter(Context context, List<Topic> values) {
		// The -1 resource id is never inflated, because getView below builds every row itself.
		super(context, -1, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public long getItemId(int position) {
		// Returns the topic's own id instead of the position, the same id performItemClick passes
		// below.
		return values.get(position).getId();
	}

	public Optional<Topic> getById(long id) {
		// Linear search over values; an empty Optional if no topic has the id.
		return values.stream().filter(topic -> topic.getId() == id).findFirst();
	}

	public void updateTopics(List<Topic> values) {
		// The base adapter keeps its own list, which counts the rows and is told of the change.
		clear();
		addAll(values);
		this.values = values;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// items(rows) could be refreshed or new ones appear, so we have tho check wether the views can be recycled
		final TopicAdapter.ViewHolder viewHolder;
		if (view == null) {
			// only way to access the deployed layout trough the context
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.lv_item_topic, parent, false);
			// generate the view holder to optimize by view recycling
			viewHolder = new TopicAdapter.ViewHolder();
			viewHolder.itemName = view.findViewById(R.id.tv_item_topic);
			viewHolder.itemImg = view.findViewById(R.id.img_item_topic);
			viewHolder.itemBg = view.findViewById(R.id.ll_item_topic_top);
			viewHolder.levels[0] = view.findViewById(R.id.level_0_item_topic);
			viewHolder.levels[1] = view.findViewById(R.id.level_1_item_topic);
			viewHolder.levels[2] = view.findViewById(R.id.level_2_item_topic);

			view.setTag(viewHolder);
		} else {
			viewHolder = (TopicAdapter.ViewHolder) view.getTag();
		}

		final Topic topic = values.get(position);
		viewHolder.itemBg.setBackgroundResource(topic.getColor());
		// Resets any horizontal shift left on a recycled row's background.
		viewHolder.itemBg.setTranslationX(0);

		final View rowView = view;
		// Taps on the background are turned into ListView item clicks, so the ListView's own item
		// listener receives the row, position and topic id; parent must be a ListView for the cast
		// to succeed.
		viewHolder.itemBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(rowView, position, topic.getId());
			}
		});

		viewHolder.itemImg.setImageResource(topic.getImage());
		viewHolder.itemName.setText(topic.getName());
		viewHolder.itemName.setTextColor(context.getResources().getColor(topic.getTextColor()));
		viewHolder.itemName.setBackgroundResource(topic.getBorder());
		// Level 0 is always open. Without medium: 1 unlockable, 2 locked; with medium but not
		// hard: 1 open, 2 unlockable; with both: all open.
		setUnlockedLevelView(viewHolder.levels[0], topic.getId(), 0);
		if (!topic.isUnlockedMedium()) {
			setUnlockableLevelView(viewHolder.levels[1], topic.getId(), 1);
			setLockedLevelView(viewHolder.levels[2], topic.getId(), 2);
		} else {
			if (!topic.isUnlockedHard()) {
				setUnlockedLevelView(viewHolder.levels[1], topic.getId(), 1);
				setUnlockableLevelView(viewHolder.levels[2], topic.getId(), 2);
			} else {
				setUnlockedLevelView(viewHolder.levels[1], topic.getId(), 1);
				setUnlockedLevelView(viewHolder.levels[2], topic.getId(), 2);
			}
		}

		viewHolder.position = position;
		return view;
	}

	/////////////////////////////// internal omptimization
	static class ViewHolder {
		TextView itemName;
		ImageView itemImg;
		RelativeLayout itemBg;
		/**
		 * Index matches the level number 0 to 2 passed to the level setters.
		 */
		AppCompatImageView[] levels = new AppCompatImageView[3];
		int position;
	}

	private final View.OnClickListener activeLevel = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final LevelTag tag = (LevelTag) view.getTag();
			Intent intent = new Intent(context, GameActivity.class);

			// Topic and level travel to GameActivity as these two extras.
			intent.putExtra("KEY_TOPIC_ID", tag.topicId);
			intent.putExtra("KEY_TOPIC_LEVEL", tag.level);

			context.startActivity(intent);
		}
	};

	private final View.OnClickListener unlockLevel = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final LevelTag tag = (LevelTag) view.getTag();
			// Sent as a broadcast with a custom action and the same two extras, to be picked up by
			// any receiver registered for it.
			Intent intent = new Intent("es.ud.psi1516.pickapp.LEVEL_DIALOG");
			intent.putExtra("KEY_TOPIC_ID", tag.topicId);
			intent.putExtra("KEY_TOPIC_LEVEL", tag.level);
			context.sendBroadcast(intent);
		}
	};

	/**
	 * Does nothing, but still replaces whatever listener a recycled button held before.
	 */
	private final View.OnClickListener lockedLevel = new View.OnClickListener() {
		@Override
		public void onClick(View view) { }
	};

	public void setUnlockedLevelView(AppCompatImageView view, long topicId, int level) {
		// Clears the lock or unlock icon a recycled button may still show.
		view.setImageDrawable(null);
		view.setOnClickListener(activeLevel);
		view.setTag(new LevelTag(topicId, level));
	}

	public void setUnlockableLevelView(AppCompatImageView view, long topicId, int level) {
		view.setImageResource(R.drawable.ic_unlock);
		view.setOnClickListener(unlockLevel);
		view.setTag(new LevelTag(topicId, level));
	}

	private void setLockedLevelView(AppCompatImageView view, long topicId, int level) {
		view.setImageResource(R.drawable.ic_lock);
		view.setOnClickListener(lockedLevel);
		view.setTag(new LevelTag(topicId, level));
	}

	static class LevelTag {
		long topicId;
		int level;

		public LevelTag(long topicId, int level) {
			this.topicId = topicId;
			this.level = level;
		}
	}
}
