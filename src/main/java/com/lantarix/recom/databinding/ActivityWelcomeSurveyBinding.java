/*
 * Binds the activity_welcome_survey layout: a begin button, a question title text, and a thank-you
 * overlay with its icon, text, counter and text container, all held beside the ConstraintLayout
 * root. The inflate overloads inflate the root, optionally attach it, and then call bind. bind
 * resolves the seven child views by ID and constructs the binding only when every one is present.
 */
package com.lantarix.recom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantarix.recom.R;

public final class ActivityWelcomeSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button surveyBeginBtn;

  @NonNull
  public final ConstraintLayout surveyQuestionImage;

  @NonNull
  public final TextView surveyTitleTextQuestion;

  /**
   * The IDs ending in Survey are separate resources from the thankCounter and thankYouOverlay IDs
   * in ActivityTestimonialsBinding. thankText, thankTextLayout and thankYouIcon use the same R.id
   * values as that layout.
   */
  @NonNull
  public final TextView thankCounterSurvey;

  @NonNull
  public final TextView thankText;

  @NonNull
  public final ConstraintLayout thankTextLayout;

  @NonNull
  public final ImageView thankYouIcon;

  @NonNull
  public final FrameLayout thankYouOverlaySurvey;

  private ActivityWelcomeSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button surveyBeginBtn, @NonNull ConstraintLayout surveyQuestionImage,
      @NonNull TextView surveyTitleTextQuestion, @NonNull TextView thankCounterSurvey,
      @NonNull TextView thankText, @NonNull ConstraintLayout thankTextLayout,
      @NonNull ImageView thankYouIcon, @NonNull FrameLayout thankYouOverlaySurvey) {
    this.rootView = rootView;
    this.surveyBeginBtn = surveyBeginBtn;
    this.surveyQuestionImage = surveyQuestionImage;
    this.surveyTitleTextQuestion = surveyTitleTextQuestion;
    this.thankCounterSurvey = thankCounterSurvey;
    this.thankText = thankText;
    this.thankTextLayout = thankTextLayout;
    this.thankYouIcon = thankYouIcon;
    this.thankYouOverlaySurvey = thankYouOverlaySurvey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so that it returns the root rather than parent. Until
    // the explicit addView below, a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_welcome_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeSurveyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this labeled block with id set to that view's ID. Only the
    // first absent view in lookup order is reported, even if later ones are also missing.
    missingId: {
      id = R.id.surveyBeginBtn;
      Button surveyBeginBtn = ViewBindings.findChildViewById(rootView, id);
      if (surveyBeginBtn == null) {
        break missingId;
      }

      // The root doubles as surveyQuestionImage through this cast, not through a lookup, so it
      // cannot trigger the missing-view path.
      ConstraintLayout surveyQuestionImage = (ConstraintLayout) rootView;

      id = R.id.surveyTitleTextQuestion;
      TextView surveyTitleTextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitleTextQuestion == null) {
        break missingId;
      }

      id = R.id.thankCounterSurvey;
      TextView thankCounterSurvey = ViewBindings.findChildViewById(rootView, id);
      if (thankCounterSurvey == null) {
        break missingId;
      }

      id = R.id.thankText;
      TextView thankText = ViewBindings.findChildViewById(rootView, id);
      if (thankText == null) {
        break missingId;
      }

      id = R.id.thankTextLayout;
      ConstraintLayout thankTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (thankTextLayout == null) {
        break missingId;
      }

      id = R.id.thankYouIcon;
      ImageView thankYouIcon = ViewBindings.findChildViewById(rootView, id);
      if (thankYouIcon == null) {
        break missingId;
      }

      id = R.id.thankYouOverlaySurvey;
      FrameLayout thankYouOverlaySurvey = ViewBindings.findChildViewById(rootView, id);
      if (thankYouOverlaySurvey == null) {
        break missingId;
      }

      return new ActivityWelcomeSurveyBinding((ConstraintLayout) rootView, surveyBeginBtn,
          surveyQuestionImage, surveyTitleTextQuestion, thankCounterSurvey, thankText,
          thankTextLayout, thankYouIcon, thankYouOverlaySurvey);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // points to a readable resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
