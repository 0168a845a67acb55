/*
 * Connects WallpaperViodeActivity to its layout. The constructor looks up the video view, the like
 * row with its icon and count views, and three more clickable rows inside the given root. It
 * writes them into the activity's fields and sends clicks on all four rows to the activity's
 * OnClick. unbind reverses this, clearing the fields and listeners so the views no longer reach
 * the activity, and it can succeed only once per binding.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.widget.MyVideoView;

public class WallpaperViodeActivity_ViewBinding implements Unbinder {
	private WallpaperViodeActivity target;

	private View likeLayoutView;
	private View wallpaperPreviewLayoutView;
	private View settingWallpaperLayoutView;
	private View shareLayoutView;

	public WallpaperViodeActivity_ViewBinding(WallpaperViodeActivity target) {
		// The single-argument form searches the whole window from its decor view, so every id must
		// exist somewhere in the activity's current layout.
		this(target, target.getWindow().getDecorView());
	}

	public WallpaperViodeActivity_ViewBinding(final WallpaperViodeActivity target, View source) {
		this.target = target;
		// Each findRequired call throws IllegalStateException naming the field or method when the
		// id is missing or the view has the wrong type.
		target.mpVideo = Utils.findRequiredViewAsType(source, R.id.mp_video, "field 'mpVideo'", MyVideoView.class);
		View view;
		target.like_layout = Utils.castView(view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'OnClick'"), R.id.like_layout, "field 'like_layout'", LinearLayout.class);
		// The view is kept so that unbind can detach its listener later.
		likeLayoutView = view;
		// A debouncing listener drops a click that follows another before the main thread has
		// moved on, so a fast double tap reaches OnClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.OnClick(clicked);
			}
		});
		target.is_like_iv = Utils.findRequiredViewAsType(source, R.id.is_like_iv, "field 'is_like_iv'", ImageView.class);
		target.like_number = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'like_number'", TextView.class);
		view = Utils.findRequiredView(source, R.id.wallpaper_preview_layout, "method 'OnClick'");
		wallpaperPreviewLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.OnClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.setting_wallpaper_layout, "method 'OnClick'");
		settingWallpaperLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.OnClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.share_layout, "method 'OnClick'");
		shareLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.OnClick(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		WallpaperViodeActivity target = this.target;
		// A second unbind fails here, because the first one already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mpVideo = null;
		target.like_layout = null;
		target.is_like_iv = null;
		target.like_number = null;

		likeLayoutView.setOnClickListener(null);
		likeLayoutView = null;
		wallpaperPreviewLayoutView.setOnClickListener(null);
		wallpaperPreviewLayoutView = null;
		settingWallpaperLayoutView.setOnClickListener(null);
		settingWallpaperLayoutView = null;
		shareLayoutView.setOnClickListener(null);
		shareLayoutView = null;
	}
}
