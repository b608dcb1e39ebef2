/*
 * A presentation page fragment that inflates fragment_pres_three and binds three images and three
 * text views through ButterKnife into package-visible fields. The Transformer that
 * PresentationFragment builds with this page can reach those fields. The fragment takes no
 * arguments and is retained across configuration changes.
 */
package es.udc.psi1516.pickapp.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.udc.psi1516.pickapp.R;

public class PageThree extends Fragment {
  /**
   * These fields are null before onCreateView runs and again after the binding is unbound.
   */
  @BindView(R.id.present3_img_fire_left) ImageView imgFireLeft;
  @BindView(R.id.present3_img_fire_right) ImageView imgFireRight;
  @BindView(R.id.present3_img_coins) ImageView imgCoins;
  @BindView(R.id.present3_tv_coins) TextView tvCoins;
  @BindView(R.id.presentation3_text1) TextView tvStudy;
  @BindView(R.id.presentation3_text2) TextView tvWant;

  public static PageThree newInstance() {
    PageThree fragment = new PageThree();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained so that the instance held in PresentationFragment's page array stays the same
    // object when the activity is recreated.
    setRetainInstance(true);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          View v = inflater.inflate(R.layout.fragment_pres_three, container, false);
          ButterKnife.bind(this, v);
    return v;
  }


}
