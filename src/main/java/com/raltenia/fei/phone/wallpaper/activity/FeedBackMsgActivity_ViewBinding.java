/*
 * Binds FeedBackMsgActivity's single RecyclerView from the window's decor view and clears it on
 * unbind. The first unbind drops the target reference, and any later call throws
 * IllegalStateException instead of touching the activity.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class FeedBackMsgActivity_ViewBinding implements Unbinder {
  private FeedBackMsgActivity target;

  public FeedBackMsgActivity_ViewBinding(FeedBackMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackMsgActivity_ViewBinding(FeedBackMsgActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_back_msg_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedBackMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
