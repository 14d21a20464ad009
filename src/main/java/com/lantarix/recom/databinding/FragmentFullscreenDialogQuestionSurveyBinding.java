/*
 * Binds the fragment_fullscreen_dialog_question_survey layout, exposing a skip button, like and
 * dislike image buttons, a question image, title and description texts, two linear layouts and the
 * ConstraintLayout root. The inflate overloads inflate the layout, optionally add it to a parent,
 * and pass the root to bind, and a caller holding an existing view can call bind directly. bind
 * checks the eight child IDs in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.lantarix.recom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantarix.recom.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once a
 * binding exists.
 */
public final class FragmentFullscreenDialogQuestionSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton skipQuestion;

  @NonNull
  public final LinearLayout surveyLinearLayoutHorizontal;

  @NonNull
  public final LinearLayout surveyLinearLayoutVertical;

  @NonNull
  public final TextView surveyQueDescription;

  @NonNull
  public final ImageButton surveyQueDislike;

  @NonNull
  public final ImageView surveyQueImage;

  @NonNull
  public final ImageButton surveyQueLike;

  @NonNull
  public final TextView surveyQueTitle;

  @NonNull
  public final ConstraintLayout surveyQuestionImage;

  private FragmentFullscreenDialogQuestionSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton skipQuestion, @NonNull LinearLayout surveyLinearLayoutHorizontal,
      @NonNull LinearLayout surveyLinearLayoutVertical, @NonNull TextView surveyQueDescription,
      @NonNull ImageButton surveyQueDislike, @NonNull ImageView surveyQueImage,
      @NonNull ImageButton surveyQueLike, @NonNull TextView surveyQueTitle,
      @NonNull ConstraintLayout surveyQuestionImage) {
    this.rootView = rootView;
    this.skipQuestion = skipQuestion;
    this.surveyLinearLayoutHorizontal = surveyLinearLayoutHorizontal;
    this.surveyLinearLayoutVertical = surveyLinearLayoutVertical;
    this.surveyQueDescription = surveyQueDescription;
    this.surveyQueDislike = surveyQueDislike;
    this.surveyQueImage = surveyQueImage;
    this.surveyQueLike = surveyQueLike;
    this.surveyQueTitle = surveyQueTitle;
    this.surveyQuestionImage = surveyQuestionImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that is stored in surveyQuestionImage.
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenDialogQuestionSurveyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullscreenDialogQuestionSurveyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the fragment layout's root, which is what bind
    // needs. A non-null parent still provides matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_fullscreen_dialog_question_survey, parent, false
    );
    if (attachToParent) {
      // parent must be non-null here. Callers passing a null parent must also pass attachToParent
      // false, as the one-argument overload does.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenDialogQuestionSurveyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so when findChildViewById returns null the break
    // leaves id naming that view. For example, a layout lacking surveyQueLike fails after the six
    // earlier lookups succeed and reports R.id.surveyQueLike.
    missingId: {
      id = R.id.skipQuestion;
      ImageButton skipQuestion = ViewBindings.findChildViewById(rootView, id);
      if (skipQuestion == null) {
        break missingId;
      }

      id = R.id.surveyLinearLayoutHorizontal;
      LinearLayout surveyLinearLayoutHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (surveyLinearLayoutHorizontal == null) {
        break missingId;
      }

      id = R.id.surveyLinearLayoutVertical;
      LinearLayout surveyLinearLayoutVertical = ViewBindings.findChildViewById(rootView, id);
      if (surveyLinearLayoutVertical == null) {
        break missingId;
      }

      id = R.id.surveyQueDescription;
      TextView surveyQueDescription = ViewBindings.findChildViewById(rootView, id);
      if (surveyQueDescription == null) {
        break missingId;
      }

      id = R.id.surveyQueDislike;
      ImageButton surveyQueDislike = ViewBindings.findChildViewById(rootView, id);
      if (surveyQueDislike == null) {
        break missingId;
      }

      id = R.id.surveyQueImage;
      ImageView surveyQueImage = ViewBindings.findChildViewById(rootView, id);
      if (surveyQueImage == null) {
        break missingId;
      }

      id = R.id.surveyQueLike;
      ImageButton surveyQueLike = ViewBindings.findChildViewById(rootView, id);
      if (surveyQueLike == null) {
        break missingId;
      }

      id = R.id.surveyQueTitle;
      TextView surveyQueTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyQueTitle == null) {
        break missingId;
      }

      // The root is taken as surveyQuestionImage only after all eight lookups, so a root that is
      // not a ConstraintLayout throws ClassCastException only after the missing-view checks have
      // passed.
      ConstraintLayout surveyQuestionImage = (ConstraintLayout) rootView;

      return new FragmentFullscreenDialogQuestionSurveyBinding((ConstraintLayout) rootView,
          skipQuestion, surveyLinearLayoutHorizontal, surveyLinearLayoutVertical,
          surveyQueDescription, surveyQueDislike, surveyQueImage, surveyQueLike, surveyQueTitle,
          surveyQuestionImage);
    }
    // This line is reachable only by break from the labeled block, because a successful lookup
    // chain returns before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
