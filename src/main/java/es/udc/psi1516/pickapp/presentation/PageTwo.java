package es.udc.psi1516.pickapp.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.udc.psi1516.pickapp.R;

/**
 * Second presentation page, a ranking. Its three images are bound when the view is created, and
 * PresentationFragment passes the instance to its page transformer.
 */
public class PageTwo extends Fragment {
  @BindView(R.id.imgRankBoy) ImageView imgBoy;
  @BindView(R.id.imgRankGirl) ImageView imgGirl;
  @BindView(R.id.imgRankGroup) ImageView imgGroup;

  public static PageTwo newInstance() {
    PageTwo fragment = new PageTwo();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept across configuration changes rather than recreated.
    setRetainInstance(true);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_pres_two, container, false);
    // The image fields stay null until this binding runs.
    ButterKnife.bind(this, v);
    return v;
  }
}
