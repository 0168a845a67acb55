/*
 * Connects WallpaperItemActivity to its layout. The constructor finds three views by id and stores
 * them in the activity's fields. It also attaches a click listener to four layouts, and each
 * listener forwards the click to the activity's OnClick. unbind reverses all of this. The object
 * can be unbound only once, because a second unbind call throws.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

import pl.droidsonroids.gif.GifImageView;

public class WallpaperItemActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a repeated call.
   */
  private WallpaperItemActivity target;

  /**
   * The four layout views are kept only so that unbind can detach their listeners later.
   */
  private View wallpaperPreviewLayoutView;

  private View settingWallpaperLayoutView;

  private View likeLayoutView;

  private View shareLayoutView;

  public WallpaperItemActivity_ViewBinding(WallpaperItemActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperItemActivity_ViewBinding(final WallpaperItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_select_image, "field 'imageView'", GifImageView.class);
    target.is_like_iv = Utils.findRequiredViewAsType(source, R.id.is_like_iv, "field 'is_like_iv'", ImageView.class);
    target.like_number = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'like_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallpaper_preview_layout, "method 'OnClick'");
    wallpaperPreviewLayoutView = view;
    // The debouncing listener drops a rapid repeat click before it reaches target.OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_wallpaper_layout, "method 'OnClick'");
    settingWallpaperLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_layout, "method 'OnClick'");
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'OnClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared first, so a later unbind call hits the null check and throws.
    this.target = null;

    target.imageView = null;
    target.is_like_iv = null;
    target.like_number = null;

    // Detaching each listener drops the anonymous class's reference to the activity, along with
    // the view references.
    wallpaperPreviewLayoutView.setOnClickListener(null);
    wallpaperPreviewLayoutView = null;
    settingWallpaperLayoutView.setOnClickListener(null);
    settingWallpaperLayoutView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
