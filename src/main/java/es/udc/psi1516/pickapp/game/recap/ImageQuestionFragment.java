/*
 * Shows the image of one answered question on the recap screen and lets the player enlarge it or
 * open its grammar lesson. newInstance packs the correct flag, image path and optional lesson into
 * arguments that onCreate unpacks. If the hosting activity implements
 * ImageQuestionFragmentInteraction, it becomes the listener. Once the view exists, a correct
 * answer colours the background and a lesson shows its link, and the image fetcher loads the
 * thumbnail and reports back through onImageLoaded. Tapping the image then opens a full-screen
 * dialog that loads the stored image file through Picasso, with the thumbnail as placeholder.
 */
package es.udc.psi1516.pickapp.game.recap;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.game.ImageQuestionFragmentInteraction;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.utils.images.ImageFetcher;
import es.udc.psi1516.pickapp.utils.images.ImageWorker;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ImageQuestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ImageQuestionFragment extends Fragment implements
    ImageWorker.OnImageLoadedListener {

  private static final String ARG_CORRECT = "CORRECT";
  private static final String ARG_IMAGE = "BITMAP";
  /**
   * This key is set only when a lesson was given, so onCreate reads ARG_GRAMMAR only when it is
   * present; a missing flag reads as false.
   */
  private static final String ARG_HAS_GRAMMAR = "HAS_GRAMMAR";
  private static final String ARG_GRAMMAR = "GRAMMAR";

  private boolean correct = false;
  private String imageUrl = null;
  private Lesson lesson = null;

  /**
   * The drawable of the small image, filled in by onImageLoaded and used as placeholder in the
   * full-screen view; while it is null a tap does nothing.
   */
  private Drawable thumbnail = null;

  /**
   * Created on the first tap and reused for later ones; imgFull points into it.
   */
  private Dialog dialogFull = null;

  private ImageView imgFull = null;

  /**
   * Null when the host activity does not implement the interaction interface; then no image is
   * fetched and the lesson link does nothing.
   */
  private ImageQuestionFragmentInteraction mListener = null;
  private ImageFetcher mImageFetcher;

  @BindView(R.id.img_frag_layout_img) FrameLayout bgAnswer;
  @BindView(R.id.img_frag_image_question_link) ImageView imgLink;

  public static ImageQuestionFragment newInstance (boolean correct,
      String imageUrl, Lesson lesson) {
    ImageQuestionFragment fragment = new ImageQuestionFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean(ARG_CORRECT, correct);
    bundle.putString(ARG_IMAGE, imageUrl);
    // Without a lesson, neither grammar key is written.
    if (lesson != null) {
      bundle.putBoolean(ARG_HAS_GRAMMAR, true);
      bundle.putParcelable(ARG_GRAMMAR, lesson);
    }
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      correct = getArguments().getBoolean(ARG_CORRECT);
      imageUrl = getArguments().getString(ARG_IMAGE);

      if (getArguments().getBoolean(ARG_HAS_GRAMMAR)) {
        lesson = getArguments().getParcelable(ARG_GRAMMAR);
      }
    }
    if (getActivity() instanceof ImageQuestionFragmentInteraction) {
      mListener = (ImageQuestionFragmentInteraction) getActivity();
    }
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_image_question, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
  @Override
  public void onViewCreated (View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A wrong answer keeps the layout's default background.
    if (correct && bgAnswer != null)
      bgAnswer.setBackgroundColor(getResources().getColor(R.color.ans_correct));

    // The link keeps its layout visibility unless a lesson exists, and its clicks hand that lesson
    // to the listener.
    if (lesson != null) {
      imgLink.setVisibility(View.VISIBLE);
      imgLink.setOnClickListener(view1 -> {
        if (mListener != null)
          mListener.onNavigateLesson(lesson);
      });
    }
  }

  /**
   * Builds the dialog on first use. Each call then loads the file named imageUrl from the app's
   * internal files directory into it and shows it. The placeholder also serves as the error image,
   * so a failed load leaves the thumbnail showing.
   */
  private void showImage(Drawable placeHolder) {
    if (dialogFull == null) {
      dialogFull = new Dialog(getActivity(), R.style.Dialog_Grow);

      dialogFull.setContentView(R.layout.dialog_fullscreen);

      dialogFull.findViewById(R.id.img_dialog_fullscreen_close)
          .setOnClickListener(v -> dialogFull.dismiss());

      imgFull = dialogFull.findViewById(R.id.img_dialog_fullscreen);
    }

    Log.d("IMAGE FRAG", "URL: " + imageUrl);
    Log.d("IMAGE FRAG", "URL 2: " + getActivity().getApplicationContext()
        .getFileStreamPath(imageUrl));

    Picasso.with(getActivity().getApplicationContext())
        .load(getActivity().getApplicationContext().getFileStreamPath(imageUrl))
        .placeholder(placeHolder)
        .error(placeHolder)
        .into(imgFull);

    dialogFull.show();
  }
  @Override
  public void onDestroyView () {
    super.onDestroyView();
    // A full-screen image still showing goes with the view, so its window does not outlive it.
    if (dialogFull != null)
      dialogFull.dismiss();
  }
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ImageView image = null;
    if (getView() != null) {
      image = getView().findViewById(R.id.img_frag_image_question_question);
    }
    // The fetcher comes from the host, and passing this makes it call onImageLoaded when the load
    // ends.
    if (mListener != null) {
      mImageFetcher = mListener.getImageFetcher();
      mImageFetcher.loadImage(imageUrl, image, this);
    }

    // Drop Picasso's cached copy of the image file so it is reloaded
    Picasso.with(getActivity().getApplicationContext())
        .invalidate(getActivity().getApplicationContext().getFileStreamPath(imageUrl));

    // The handler reads thumbnail at tap time, so taps before the load has finished do nothing.
    if (image != null) {
      image.setOnClickListener((v) -> {
        if (thumbnail != null) {
          showImage(thumbnail);
        }
      });
    }
  }
  @Override
  public void onImageLoaded (boolean success) {
    // The view may already be gone when the load ends, and then the result is dropped.
    if (getView() == null) return;

    ImageView imageView = getView().findViewById(R.id.img_frag_image_question_question);
    // The drawable is kept whether or not the load succeeded.
    thumbnail = imageView.getDrawable();
  }

}
