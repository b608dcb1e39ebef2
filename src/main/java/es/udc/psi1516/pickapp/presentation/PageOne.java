/*
 * A presentation page fragment that inflates fragment_pres_one and binds seven category images
 * through ButterKnife into package-visible fields. PresentationFragment hands this page to its
 * Transformer. newInstance sets no arguments, and onCreate retains the instance across
 * configuration changes.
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

public class PageOne extends Fragment {
  /**
   * All seven fields stay null until onCreateView binds them.
   */
  @BindView(R.id.imgList) ImageView imgList;
  @BindView(R.id.imgGeo) ImageView imgGeo;
  @BindView(R.id.imgFilms) ImageView imgFilms;
  @BindView(R.id.imgMus) ImageView imgMus;
  @BindView(R.id.imgSports) ImageView imgSports;
  @BindView(R.id.imgLit) ImageView imgLit;
  @BindView(R.id.imgSci) ImageView imgSci;

  public static PageOne newInstance() {
    PageOne fragment = new PageOne();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          View v = inflater.inflate(R.layout.fragment_pres_one, container, false);
          // Binding runs on each view creation, so the fields always point at views in the newest
          // hierarchy.
          ButterKnife.bind(this, v);
    return v;
  }


}
