/*
 * Wires FeedBackActivity's input, counter, phone and submit views and routes submit clicks to its
 * OnClick method. The submit view is kept in a field so unbind can remove its click listener as
 * well as clearing the four view fields. A second unbind throws IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept only so unbind can detach the listener after the activity's own submit_feed field has
   * been nulled.
   */
  private View submitFeedView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et2, "field 'mInputEt'", EditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'mCountTv'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mPhone'", TextView.class);
    // Looked up once as a plain View, then cast for the field and reused for the listener, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.submit_feed, "field 'submit_feed' and method 'OnClick'");
    target.submit_feed = Utils.castView(view, R.id.submit_feed, "field 'submit_feed'", TextView.class);
    submitFeedView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits repeat
    // submissions from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mCountTv = null;
    target.mPhone = null;
    target.submit_feed = null;

    submitFeedView.setOnClickListener(null);
    submitFeedView = null;
  }
}
