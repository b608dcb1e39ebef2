/*
 * A presentation page fragment that inflates fragment_pres_four and binds five message images and
 * four bar images through ButterKnife. The images sit in package-visible fields that other classes
 * in the package can reach, such as the Transformer that PresentationFragment builds from this
 * page. newInstance sets no arguments, and the fragment is retained across configuration changes.
 */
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

public class PageFour extends Fragment {
  /**
   * Each field is null until ButterKnife.bind runs in onCreateView, and null again after the
   * binding's unbind.
   */
  @BindView(R.id.animMsg1) ImageView imgMsg1;
  @BindView(R.id.animMsg2) ImageView imgMsg2;
  @BindView(R.id.animMsg3) ImageView imgMsg3;
  @BindView(R.id.animMsg4) ImageView imgMsg4;
  @BindView(R.id.animMsg5) ImageView imgMsg5;

  @BindView(R.id.imgBar1) ImageView imgBar1;
  @BindView(R.id.imgBar2) ImageView imgBar2;
  @BindView(R.id.imgBar3) ImageView imgBar3;
  @BindView(R.id.imgBar4) ImageView imgBar4;

  public static PageFour newInstance() {
    PageFour fragment = new PageFour();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining keeps this object alive, so the references that PresentationFragment's page array
    // holds stay pointed at the same instance.
    setRetainInstance(true);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_pres_four, container, false);
    // Must run after inflation and before v is returned. It assigns all nine fields from v and
    // throws if any id is missing or has the wrong view type.
    ButterKnife.bind(this, v);
    return v;
  }
}
