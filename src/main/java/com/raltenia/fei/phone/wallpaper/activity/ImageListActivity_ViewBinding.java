/*
 * ButterKnife-style binding that fills ImageListActivity's two view fields from the view tree and
 * clears them on unbind(). The one-argument constructor searches the window's decor view.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ImageListActivity_ViewBinding implements Unbinder {
  private ImageListActivity target;

  public ImageListActivity_ViewBinding(ImageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageListActivity_ViewBinding(ImageListActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ImageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
