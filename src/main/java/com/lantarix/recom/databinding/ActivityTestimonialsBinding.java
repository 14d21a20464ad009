/*
 * Gives typed access to the views of the activity_testimonials layout: a comment field and its
 * container, three GifImageView icons, a save button, two spacer layouts, a thank-you overlay with
 * its icon, text, counter and text container, a download icon and a title. Either inflate overload
 * inflates the layout without attaching it, optionally adds it to the parent, and passes the root
 * to bind. bind resolves all sixteen child views by ID in a fixed order and wraps them with the
 * root in one instance. If any ID cannot be found, it fails with a NullPointerException naming the
 * first one.
 */
package com.lantarix.recom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantarix.recom.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every public field is final and set once in the private constructor, so a binding reflects the
 * view tree as it was at bind time and holds the view objects found then.
 */
public final class ActivityTestimonialsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final LinearLayout commentLinearLayout;

  @NonNull
  public final ImageView downloadUpdateIcon;

  @NonNull
  public final LinearLayout emotikonsLinearyLayout;

  @NonNull
  public final LinearLayout firstSpacerLayout;

  /**
   * The layout's views with the IDs happyIcon, neutralIcon and sadIcon must be GifImageView
   * instances, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final GifImageView happyIcon;

  @NonNull
  public final GifImageView neutralIcon;

  @NonNull
  public final GifImageView sadIcon;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final LinearLayout secondSpacerLayout;

  @NonNull
  public final ConstraintLayout surveyQuestionImage;

  @NonNull
  public final TextView thankCounter;

  @NonNull
  public final TextView thankText;

  @NonNull
  public final ConstraintLayout thankTextLayout;

  @NonNull
  public final ImageView thankYouIcon;

  @NonNull
  public final FrameLayout thankYouOverlay;

  @NonNull
  public final TextView titleText;

  private ActivityTestimonialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText commentEditText, @NonNull LinearLayout commentLinearLayout,
      @NonNull ImageView downloadUpdateIcon, @NonNull LinearLayout emotikonsLinearyLayout,
      @NonNull LinearLayout firstSpacerLayout, @NonNull GifImageView happyIcon,
      @NonNull GifImageView neutralIcon, @NonNull GifImageView sadIcon, @NonNull Button saveBtn,
      @NonNull LinearLayout secondSpacerLayout, @NonNull ConstraintLayout surveyQuestionImage,
      @NonNull TextView thankCounter, @NonNull TextView thankText,
      @NonNull ConstraintLayout thankTextLayout, @NonNull ImageView thankYouIcon,
      @NonNull FrameLayout thankYouOverlay, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentLinearLayout = commentLinearLayout;
    this.downloadUpdateIcon = downloadUpdateIcon;
    this.emotikonsLinearyLayout = emotikonsLinearyLayout;
    this.firstSpacerLayout = firstSpacerLayout;
    this.happyIcon = happyIcon;
    this.neutralIcon = neutralIcon;
    this.sadIcon = sadIcon;
    this.saveBtn = saveBtn;
    this.secondSpacerLayout = secondSpacerLayout;
    this.surveyQuestionImage = surveyQuestionImage;
    this.thankCounter = thankCounter;
    this.thankText = thankText;
    this.thankTextLayout = thankTextLayout;
    this.thankYouIcon = thankYouIcon;
    this.thankYouOverlay = thankYouOverlay;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestimonialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestimonialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Attaching is then done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_testimonials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestimonialsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the same order as the constructor parameters, and each sets id first, so a
    // break leaves id at the failing view. With all views present, control reaches the return and
    // the throw below is skipped.
    missingId: {
      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentLinearLayout;
      LinearLayout commentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLinearLayout == null) {
        break missingId;
      }

      id = R.id.downloadUpdateIcon;
      ImageView downloadUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpdateIcon == null) {
        break missingId;
      }

      id = R.id.emotikonsLinearyLayout;
      LinearLayout emotikonsLinearyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotikonsLinearyLayout == null) {
        break missingId;
      }

      id = R.id.firstSpacerLayout;
      LinearLayout firstSpacerLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstSpacerLayout == null) {
        break missingId;
      }

      id = R.id.happyIcon;
      GifImageView happyIcon = ViewBindings.findChildViewById(rootView, id);
      if (happyIcon == null) {
        break missingId;
      }

      id = R.id.neutralIcon;
      GifImageView neutralIcon = ViewBindings.findChildViewById(rootView, id);
      if (neutralIcon == null) {
        break missingId;
      }

      id = R.id.sadIcon;
      GifImageView sadIcon = ViewBindings.findChildViewById(rootView, id);
      if (sadIcon == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.secondSpacerLayout;
      LinearLayout secondSpacerLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondSpacerLayout == null) {
        break missingId;
      }

      // Unlike the other fields, this one is the root cast to ConstraintLayout with no ID lookup.
      // A root of another type throws ClassCastException here rather than the missing-view
      // exception.
      ConstraintLayout surveyQuestionImage = (ConstraintLayout) rootView;

      id = R.id.thankCounter;
      TextView thankCounter = ViewBindings.findChildViewById(rootView, id);
      if (thankCounter == null) {
        break missingId;
      }

      id = R.id.thankText;
      TextView thankText = ViewBindings.findChildViewById(rootView, id);
      if (thankText == null) {
        break missingId;
      }

      id = R.id.thankTextLayout;
      // thankTextLayout is a nested ConstraintLayout found by ID, distinct from the root even
      // though both have the same type.
      ConstraintLayout thankTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (thankTextLayout == null) {
        break missingId;
      }

      id = R.id.thankYouIcon;
      ImageView thankYouIcon = ViewBindings.findChildViewById(rootView, id);
      if (thankYouIcon == null) {
        break missingId;
      }

      id = R.id.thankYouOverlay;
      FrameLayout thankYouOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thankYouOverlay == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and surveyQuestionImage end up as the
      // same object.
      return new ActivityTestimonialsBinding((ConstraintLayout) rootView, commentEditText,
          commentLinearLayout, downloadUpdateIcon, emotikonsLinearyLayout, firstSpacerLayout,
          happyIcon, neutralIcon, sadIcon, saveBtn, secondSpacerLayout, surveyQuestionImage,
          thankCounter, thankText, thankTextLayout, thankYouIcon, thankYouOverlay, titleText);
    }
    // For example, if every view through secondSpacerLayout is found but thankCounter is missing,
    // id is R.id.thankCounter and the message ends with that entry's full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
