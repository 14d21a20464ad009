/*
 * Binds the activity_main layout, exposing its ConstraintLayout root and one progress bar,
 * progressBar2. The inflate overloads inflate the layout and delegate to bind, which looks up
 * progressBar2 beneath the root and throws a NullPointerException naming the ID if it is absent.
 */
package com.lantarix.recom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantarix.recom.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ConstraintLayout surveyQuestionImage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar2, @NonNull ConstraintLayout surveyQuestionImage) {
    this.rootView = rootView;
    this.progressBar2 = progressBar2;
    this.surveyQuestionImage = surveyQuestionImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is returned and bound; parent, if
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The same root object backs both rootView and surveyQuestionImage, so the two fields always
      // refer to one view.
      ConstraintLayout surveyQuestionImage = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, progressBar2,
          surveyQuestionImage);
    }
    // This line is reached only through break, when id holds R.id.progressBar2, the sole lookup
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
