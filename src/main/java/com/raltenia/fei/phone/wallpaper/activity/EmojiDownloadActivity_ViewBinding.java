/*
 * Wires EmojiDownloadActivity's views. The constructor looks up the image and list views by id
 * into the activity's fields and puts a debounced click listener on the download button that calls
 * OnClick. unbind undoes all of it.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

import pl.droidsonroids.gif.GifImageView;

public class EmojiDownloadActivity_ViewBinding implements Unbinder {
  private EmojiDownloadActivity target;

  private View dowunLoadView;

  /**
   * Looks views up in the window's decor view, so it must run after the content view is set, or
   * the required lookups throw.
   */
  public EmojiDownloadActivity_ViewBinding(EmojiDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmojiDownloadActivity_ViewBinding(final EmojiDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_select_image, "field 'imageView'", GifImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dowun_load_iv, "method 'OnClick'");
    dowunLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EmojiDownloadActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.recyclerView = null;

    dowunLoadView.setOnClickListener(null);
    dowunLoadView = null;
  }
}
