/*
 * Contract between the slideshow presenter and its screen: the presenter draws into getGLView and
 * uses getActivity for files and messages, and the screen can receive filter and transfer lists.
 */
package com.raltenia.fei.phone.wallpaper.helper;

import android.app.Activity;

import com.hw.photomovie.render.GLTextureView;
import com.raltenia.fei.phone.wallpaper.widget.FilterItem;
import com.raltenia.fei.phone.wallpaper.widget.TransferItem;

import java.util.List;

/**
 * The screen VoidePresenter shows the slideshow on.
 */
public interface IDemoView {

    GLTextureView getGLView();

    Activity getActivity();

    void setFilters(List<FilterItem> filterItems);

    void setTransfers(List<TransferItem> transferItems);
}
