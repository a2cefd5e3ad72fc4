/*
 * Binds the login_fragment layout, a LinearLayout root with email and password fields and a
 * forgot-password button, to typed fields. inflate inflates the layout and passes its root to
 * bind. bind finds the three children by id in a fixed order and throws, naming the first one
 * absent; otherwise it constructs the binding. Callers can then read the inputs through the fields
 * without their own lookups.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevex.newsapps.R;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final AppCompatButton forgotPasswordBtn;

  @NonNull
  public final EditText passwordEdt;

  /**
   * Private, so a binding is only made by bind once all three views have been found.
   */
  private LoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEdit,
      @NonNull AppCompatButton forgotPasswordBtn, @NonNull EditText passwordEdt) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.forgotPasswordBtn = forgotPasswordBtn;
    this.passwordEdt = passwordEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the LinearLayout root rather than parent;
    // a true attachToParent with a null parent throws NullPointerException on the addView below.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the cast runs after the three lookups, so missing views are
   * reported before a wrong root type.
   */
  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Setting id before each lookup lets the break report precisely which view was missing; the
      // email field is checked first.
      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.forgot_password_btn;
      AppCompatButton forgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.password_edt;
      EditText passwordEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdt == null) {
        break missingId;
      }

      return new LoginFragmentBinding((LinearLayout) rootView, emailEdit, forgotPasswordBtn,
          passwordEdt);
    }
    // The message names the view in full, for example com.fenbevex.newsapps:id/password_edt when
    // only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
