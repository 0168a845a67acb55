/*
 * A closure that PermissionsAspect proceeds through to run the deferred body of
 * HomeDataFragment.initData.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitDataClosure extends AroundClosure {
    public InitDataClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the stored state rather than the args parameter: index 0 is the fragment and index
        // 1 the join point. It returns null because initData returns void.
        HomeDataFragment.initDataBody((HomeDataFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
