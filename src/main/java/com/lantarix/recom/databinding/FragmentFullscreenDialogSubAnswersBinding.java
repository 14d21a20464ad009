/*
 * Gives typed access to the views of the sub-answers fullscreen dialog layout: a root
 * ConstraintLayout holding four answer buttons, comment, return and send buttons, a comment text
 * field, timer and title texts, and several containers. Callers either inflate the layout through
 * one of the inflate overloads, or pass an already inflated root to bind. Both paths end in bind,
 * which looks up every required child by id and builds the binding only when all of them are
 * found. The resulting fields are fixed for the binding's lifetime and are read directly by
 * callers.
 */
package com.lantarix.recom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantarix.recom.R;

/**
 * Instances come only from bind, so every public view field is non-null once an instance exists.
 */
public final class FragmentFullscreenDialogSubAnswersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so callers cannot replace the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton answerButton1;

  @NonNull
  public final AppCompatButton answerButton2;

  @NonNull
  public final AppCompatButton answerButton3;

  @NonNull
  public final AppCompatButton answerButton4;

  @NonNull
  public final LinearLayout defaultViewLinearLayout;

  @NonNull
  public final Button ownComment;

  @NonNull
  public final Button returnBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final LinearLayout subAnswerCommentLayout;

  @NonNull
  public final EditText subAnswerCommentTextField;

  @NonNull
  public final TextView subAnswersTimerText;

  @NonNull
  public final TextView subAnswersTitleText;

  @NonNull
  public final LinearLayout topRowLinearLayout;

  /**
   * Private so that the null checks in bind cannot be bypassed; it only stores the references it
   * is given.
   */
  private FragmentFullscreenDialogSubAnswersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton answerButton1, @NonNull AppCompatButton answerButton2,
      @NonNull AppCompatButton answerButton3, @NonNull AppCompatButton answerButton4,
      @NonNull LinearLayout defaultViewLinearLayout, @NonNull Button ownComment,
      @NonNull Button returnBtn, @NonNull ScrollView scrollView, @NonNull Button sendBtn,
      @NonNull LinearLayout subAnswerCommentLayout, @NonNull EditText subAnswerCommentTextField,
      @NonNull TextView subAnswersTimerText, @NonNull TextView subAnswersTitleText,
      @NonNull LinearLayout topRowLinearLayout) {
    this.rootView = rootView;
    this.answerButton1 = answerButton1;
    this.answerButton2 = answerButton2;
    this.answerButton3 = answerButton3;
    this.answerButton4 = answerButton4;
    this.defaultViewLinearLayout = defaultViewLinearLayout;
    this.ownComment = ownComment;
    this.returnBtn = returnBtn;
    this.scrollView = scrollView;
    this.sendBtn = sendBtn;
    this.subAnswerCommentLayout = subAnswerCommentLayout;
    this.subAnswerCommentTextField = subAnswerCommentTextField;
    this.subAnswersTimerText = subAnswersTimerText;
    this.subAnswersTitleText = subAnswersTitleText;
    this.topRowLinearLayout = topRowLinearLayout;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static FragmentFullscreenDialogSubAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always calls inflate with attachToParent false, then adds the root itself, so the same path
   * serves both attaching and detached use.
   */
  @NonNull
  public static FragmentFullscreenDialogSubAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params that fit that parent, even though
    // attaching is deferred.
    View root = inflater.inflate(R.layout.fragment_fullscreen_dialog_sub_answers, parent, false);
    // Only on this branch is parent used directly, so a caller asking to attach must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, for example a root inflated elsewhere
   * or reused by a fragment.
   */
  @NonNull
  public static FragmentFullscreenDialogSubAnswersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The checks run in a fixed order, so the order decides which id is reported; if both
    // answerButton2 and sendBtn are absent, only answerButton2 is named.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed.
      id = R.id.answerButton1;
      AppCompatButton answerButton1 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton1 == null) {
        break missingId;
      }

      id = R.id.answerButton2;
      AppCompatButton answerButton2 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton2 == null) {
        break missingId;
      }

      id = R.id.answerButton3;
      AppCompatButton answerButton3 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton3 == null) {
        break missingId;
      }

      id = R.id.answerButton4;
      AppCompatButton answerButton4 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton4 == null) {
        break missingId;
      }

      id = R.id.defaultViewLinearLayout;
      LinearLayout defaultViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.ownComment;
      Button ownComment = ViewBindings.findChildViewById(rootView, id);
      if (ownComment == null) {
        break missingId;
      }

      id = R.id.returnBtn;
      Button returnBtn = ViewBindings.findChildViewById(rootView, id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.subAnswerCommentLayout;
      LinearLayout subAnswerCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subAnswerCommentLayout == null) {
        break missingId;
      }

      id = R.id.subAnswerCommentTextField;
      EditText subAnswerCommentTextField = ViewBindings.findChildViewById(rootView, id);
      if (subAnswerCommentTextField == null) {
        break missingId;
      }

      id = R.id.subAnswersTimerText;
      TextView subAnswersTimerText = ViewBindings.findChildViewById(rootView, id);
      if (subAnswersTimerText == null) {
        break missingId;
      }

      id = R.id.subAnswersTitleText;
      TextView subAnswersTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subAnswersTitleText == null) {
        break missingId;
      }

      id = R.id.topRowLinearLayout;
      LinearLayout topRowLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRowLinearLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentFullscreenDialogSubAnswersBinding((ConstraintLayout) rootView,
          answerButton1, answerButton2, answerButton3, answerButton4, defaultViewLinearLayout,
          ownComment, returnBtn, scrollView, sendBtn, subAnswerCommentLayout,
          subAnswerCommentTextField, subAnswersTimerText, subAnswersTitleText, topRowLinearLayout);
    }
    // Converts the numeric id into its resource name so the error message names the view rather
    // than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here turns a layout that lacks a view into an immediate error when binding, instead
    // of a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
