/*
 * Shows a bottom bar with three icons: play, lesson and profile. Each icon is wrapped in a
 * NavBarItem that starts its animated vector drawable and sets a halo background when selected. A
 * tap highlights the item and asks the host RouterActivity to navigate, while resetWithItem and
 * activeItem change only the highlight. selectedItem holds the single highlighted item, and
 * onClickItem resets the previous one before animating the next. The items are created in
 * onCreateView, so NavbarAction calls must come after it.
 */
package es.udc.psi1516.pickapp.navbar;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.RouterActivity;

import javax.annotation.Nonnull;

public class NavBarFragment extends Fragment implements NavbarAction {

    /**
     * ButterKnife assigns these fields during bind, so they cannot be private.
     */
    @BindView(R.id.img_bottom_nav_play)
    ImageView    navPlay;
    @BindView(R.id.img_bottom_nav_lesson)
    ImageView    navLesson;
    @BindView(R.id.img_bottom_nav_profile)
    ImageView    navProfile;

    /**
     * Set in onAttach and cleared in onDestroy, so navigation needs an attached host.
     */
    private RouterActivity mActivity;
    private Drawable       backgroundHalo;
    private NavBarItem     playItem;
    private NavBarItem     lessonItem;
    private NavBarItem     profileItem;
    private NavBarItem     selectedItem = null;

    @Override
    public void onAttach(@Nonnull Context context) {
        super.onAttach(context);
        // A host that does not implement RouterActivity fails at attach time, not on the first
        // tap.
        if (context instanceof RouterActivity) {
            mActivity = (RouterActivity) context;
        } else {
            throw new RuntimeException(
                    "Holder Activity '" + context.toString() + "' must implement RouterActivity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navbar, container, false);
        ButterKnife.bind(this, view);
        // A single drawable instance serves as the background of whichever item is selected.
        backgroundHalo = getActivity().getDrawable(R.drawable.bg_bottom_nav_item);
        playItem = new NavBarItem(navPlay, NavBarItemType.PLAY);
        lessonItem = new NavBarItem(navLesson, NavBarItemType.LESSON);
        profileItem = new NavBarItem(navProfile, NavBarItemType.PROFILE);

        // Taps pass navigate=true, the only path that triggers a screen change.
        navPlay.setOnClickListener(view1 -> {
            onClickItem(playItem, true);
        });
        navLesson.setOnClickListener(view1 -> {
            onClickItem(lessonItem, true);
        });
        navProfile.setOnClickListener(view1 -> {
            onClickItem(profileItem, true);
        });

        return view;
    }

    /**
     * Tapping the item that is already selected does nothing, so there is no repeated animation or
     * navigation. Otherwise the old item is reset first, so at most one stays highlighted.
     * navigate=false updates only the highlight.
     */
    private void onClickItem(NavBarItem item, boolean navigate) {
        if (selectedItem == item) return;
        if (selectedItem != null) {
            selectedItem.reset();
        }
        selectedItem = item;
        selectedItem.animate();
        if (navigate) {
            navigate(item);
        }
    }

    private void navigate(NavBarItem item) {
        // Maps each type to the route string passed to navigateTo, with null as the second
        // argument.
        switch (item.id) {
            case PLAY:
                mActivity.navigateTo("TOPICS_SCREEN", null);
                break;
            case LESSON:
                mActivity.navigateTo("GRAMMAR_SCREEN", null);
                break;
            case PROFILE:
                mActivity.navigateTo("PROFILE", null);
                break;
        }
    }

    /**
     * Resets all three items and clears selectedItem before selecting. This stops the guard in
     * onClickItem from skipping, so the item animates from its start even if it was already
     * selected.
     */
    @Override
    public void resetWithItem(NavBarItemType type) {
        playItem.reset();
        lessonItem.reset();
        profileItem.reset();
        selectedItem = null;
        switch (type) {
            case PLAY:
                onClickItem(playItem, false);
                break;
            case LESSON:
                onClickItem(lessonItem, false);
                break;
            case PROFILE:
                onClickItem(profileItem, false);
                break;
        }
    }

    /**
     * Keeps the current selection, so asking for the item already selected is a no-op through
     * onClickItem's guard.
     */
    @Override
    public void activeItem(NavBarItemType type) {
        switch (type) {
            case PLAY:
                onClickItem(playItem, false);
                break;
            case LESSON:
                onClickItem(lessonItem, false);
                break;
            case PROFILE:
                onClickItem(profileItem, false);
                break;
        }
    }

    /**
     * Non-static so that animate can read the fragment's backgroundHalo.
     */
    private class NavBarItem {

        private ImageView imageView;
        private NavBarItemType id;

        NavBarItem(ImageView imageView, NavBarItemType id) {
            this.imageView = imageView;
            this.id = id;
        }

        /**
         * The cast requires each icon's drawable to be an AnimatedVectorDrawable; any other
         * drawable throws ClassCastException.
         */
        private void reset() {
            ((AnimatedVectorDrawable) imageView.getDrawable()).reset();
            imageView.setBackground(null);
        }

        private void animate() {
            ((AnimatedVectorDrawable) imageView.getDrawable()).start();
            imageView.setBackground(backgroundHalo);
        }
    }
}
