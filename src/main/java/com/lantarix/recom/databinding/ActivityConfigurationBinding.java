/*
 * Holds typed references to the views of the activity_configuration layout: a progress bar, a save
 * button, a title text and a token input, plus the ConstraintLayout root. Either inflate overload
 * inflates the layout and hands its root to bind, and bind can also be called on a root that is
 * already inflated. bind resolves every required view by ID before constructing the binding, so a
 * returned binding never has a null field.
 */
package com.lantarix.recom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantarix.recom.R;

public final class ActivityConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final ConstraintLayout surveyQuestionImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText tokenInput;

  private ActivityConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull Button saveBtn,
      @NonNull ConstraintLayout surveyQuestionImage, @NonNull TextView titleText,
      @NonNull EditText tokenInput) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.surveyQuestionImage = surveyQuestionImage;
    this.titleText = titleText;
    this.tokenInput = tokenInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout parameters from it, and attachToRoot false keeps the
    // inflated root as the return value. Attaching happens separately below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // this block past the constructor. For example, if progressBar is found but saveBtn is not,
    // the exception names R.id.saveBtn.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // This field is the root itself rather than a child lookup, so the cast requires the
      // layout's root to be a ConstraintLayout.
      ConstraintLayout surveyQuestionImage = (ConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tokenInput;
      EditText tokenInput = ViewBindings.findChildViewById(rootView, id);
      if (tokenInput == null) {
        break missingId;
      }

      return new ActivityConfigurationBinding((ConstraintLayout) rootView, progressBar, saveBtn,
          surveyQuestionImage, titleText, tokenInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
