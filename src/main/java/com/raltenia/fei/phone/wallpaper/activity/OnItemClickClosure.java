/*
 * Holds the arguments of an intercepted WallpaperDetailActivity.onItemClick call in its state
 * array. When run, it unpacks them in order (activity, RecyclerView, View, boxed position,
 * JoinPoint), calls onItemClickAroundBody and returns null.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnItemClickClosure extends AroundClosure {
    public OnItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WallpaperDetailActivity.onItemClickAroundBody((WallpaperDetailActivity)state[0], (RecyclerView)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
        return null;
    }
}
