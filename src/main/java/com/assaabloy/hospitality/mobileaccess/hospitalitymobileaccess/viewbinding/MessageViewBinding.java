/*
 * Typed access to the messaging screen: a toolbar, a RecyclerView for the list, an empty-state
 * container with its text, a loading spinner, and an input row with an EditText and a send button.
 * The one-argument inflate delegates to the three-argument form with no parent; that form inflates
 * message_view and hands the root to bind, which looks up each of the eight views by ID and throws
 * naming the first one absent. getRoot exposes the RelativeLayout root.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class MessageViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final TextView emptyMessageTxt;

  @NonNull
  public final LinearLayout emptyMessageView;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ConstraintLayout messageInputLayout;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final ImageButton sendMessageBtn;

  @NonNull
  public final ToolBar toolBar;

  private MessageViewBinding(@NonNull RelativeLayout rootView, @NonNull EditText editTextMessage,
      @NonNull TextView emptyMessageTxt, @NonNull LinearLayout emptyMessageView,
      @NonNull ProgressBar loadingSpinner, @NonNull ConstraintLayout messageInputLayout,
      @NonNull RecyclerView messageListView, @NonNull ImageButton sendMessageBtn,
      @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.editTextMessage = editTextMessage;
    this.emptyMessageTxt = emptyMessageTxt;
    this.emptyMessageView = emptyMessageView;
    this.loadingSpinner = loadingSpinner;
    this.messageInputLayout = messageInputLayout;
    this.messageListView = messageListView;
    this.sendMessageBtn = sendMessageBtn;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it provide layout parameters without attaching; attaching
    // afterwards keeps the returned binding rooted at the inflated view.
    View root = inflater.inflate(R.layout.message_view, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewBinding bind(@NonNull View rootView) {
    // id follows the current lookup; for example, if toolBar is absent, the first seven lookups
    // succeed, id is left as R.id.toolBar and the message names it.
    int id;
    missingId: {
      id = R.id.editTextMessage;
      EditText editTextMessage = rootView.findViewById(R.id.editTextMessage);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emptyMessageTxt;
      TextView emptyMessageTxt = rootView.findViewById(R.id.emptyMessageTxt);
      if (emptyMessageTxt == null) {
        break missingId;
      }

      id = R.id.emptyMessageView;
      LinearLayout emptyMessageView = rootView.findViewById(R.id.emptyMessageView);
      if (emptyMessageView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      ConstraintLayout messageInputLayout = rootView.findViewById(R.id.messageInputLayout);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.messageListView;
      // The list is found here but given no adapter or layout manager; callers set these before it
      // can show items.
      RecyclerView messageListView = rootView.findViewById(R.id.messageListView);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.sendMessageBtn;
      ImageButton sendMessageBtn = rootView.findViewById(R.id.sendMessageBtn);
      if (sendMessageBtn == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException even though all eight views were found.
      return new MessageViewBinding((RelativeLayout) rootView, editTextMessage, emptyMessageTxt,
          emptyMessageView, loadingSpinner, messageInputLayout, messageListView, sendMessageBtn,
          toolBar);
    }
    // Resolves the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
