/*
 * Holds the arguments of one initSystem call in its state array. When the aspect runs it, it
 * unpacks them in the order initSystem stored them (activity, URL, view, wallpaper id, position,
 * join point) and calls doInitSystem, returning null because that method returns nothing.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.widget.ImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InitSystemClosure extends AroundClosure {
    public InitSystemClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageListActivity.doInitSystem((ImageListActivity) state[0], (String) state[1], (ImageView) state[2], Conversions.intValue(state[3]), Conversions.intValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
