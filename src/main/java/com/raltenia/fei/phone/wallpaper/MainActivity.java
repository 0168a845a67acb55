/*
 * Main screen holding four fragments in a pager that is switched by four tab layouts instead of
 * swiping. initData fills the adapter in a fixed order, so page indices 0 to 3 match home,
 * category, safety and mine. A tab click enters OnClick, which builds an AspectJ join point and
 * passes it to onClickAdvice. That method drops a repeat click on the same view within the
 * SingleClick interval, using the last time and id kept in the shared SingleClickAspect instance.
 * Otherwise it runs onClickBody, which moves the pager and calls tabSelected; the static
 * initializer must set onClickJoinPoint before the first click.
 */
package com.raltenia.fei.phone.wallpaper;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltenia.fei.phone.base.BaseFragmentAdapter;
import com.raltenia.fei.phone.base.action.ActivityAction;
import com.raltenia.fei.phone.wallpaper.action.ToastAction;
import com.raltenia.fei.phone.wallpaper.aop.SingleClick;
import com.raltenia.fei.phone.wallpaper.aop.SingleClickAspect;
import com.raltenia.fei.phone.wallpaper.bean.HomeTypeBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyFragment;
import com.raltenia.fei.phone.wallpaper.fragment.FindFragment;
import com.raltenia.fei.phone.wallpaper.fragment.HomeFragment;
import com.raltenia.fei.phone.wallpaper.fragment.MeFragment;
import com.raltenia.fei.phone.wallpaper.fragment.MessageFragment;
import com.raltenia.fei.phone.wallpaper.other.KeyboardWatcher;
import com.raltenia.fei.phone.widget.layout.NoScrollViewPager;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener
        , ToastAction, ActivityAction {
    @BindView(R.id.ll_home)
    LinearLayout ll_home;

    @BindView(R.id.ll_category)
    LinearLayout ll_category;

    @BindView(R.id.ll_safety)
    LinearLayout ll_safety;

    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;

    @BindView(R.id.vp_home_pager)
    NoScrollViewPager mViewPager;
    /** FragmentPager 适配器 */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    private int mCustomID = 100;

    public static int initPos;

    public static List<HomeTypeBean.WallpaperListBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        //注册键盘可见监听
        KeyboardWatcher.with(this).setListener(this);
    }

    @Override
    protected void initData() {
        // The order of the addFragment calls fixes the page indices used in onClickBody, so
        // inserting a fragment shifts them.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(FindFragment.newInstance());
        mPagerAdapter.addFragment(MessageFragment.newInstance());
        mPagerAdapter.addFragment(MeFragment.newInstance());
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);

        // Marks the first tab to match the pager's starting page 0, because no click has run
        // tabSelected yet.
        ll_home.setSelected(true);
    }

    /**
     * Cached SingleClick annotation of OnClick, filled by reflection on the first click and reused
     * afterwards.
     */
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * 点击事件
     */
    @OnClick({R.id.ll_home, R.id.ll_category, R.id.ll_safety, R.id.ll_mine})
    @SingleClick
    void OnClick(View view) {
        try {
            // Wraps this call, with its target, this object and the view argument, in a join point
            // so the advice can read its arguments.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            // Reflection runs only while the cache is empty, and getDeclaredMethod needs the exact
            // name and View parameter, so renaming OnClick breaks the lookup.
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("OnClick", View.class).getAnnotation(
                        SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Performs the tab switch; ids other than the four tabs fall through and change nothing.
     */
    private static final void onClickBody(MainActivity mainActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {

            case R.id.ll_home:
                mainActivity.mViewPager.setCurrentItem(0);
                mainActivity.tabSelected(mainActivity.ll_home);

                break;
            case R.id.ll_category:
                mainActivity.mViewPager.setCurrentItem(1);
                mainActivity.tabSelected(mainActivity.ll_category);

                break;
            case R.id.ll_safety:
                mainActivity.mViewPager.setCurrentItem(2);
                mainActivity.tabSelected(mainActivity.ll_safety);

                break;
            case R.id.ll_mine:
                mainActivity.mViewPager.setCurrentItem(3);
                mainActivity.tabSelected(mainActivity.ll_mine);

                break;
        }
    }

    private static final void onClickAdvice(MainActivity mainActivity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Scans every argument and keeps the last View found; when no argument is a View, the
        // click is silently dropped.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int length = args.length;
        int i = 0;
        while (i < length) {
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
            i++;
        }
        if (clickedView != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // Both conditions are needed. With an interval of 500 ms and a last ll_home click at
            // 5000, a new ll_home click at 5300 gives 300 < 500 and is skipped, while an
            // ll_category click at 5300 passes because its id differs.
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspect) < singleClick.value() && clickedView.getId() == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are stored before the body runs, so the accepted click becomes the
            // reference for the next one.
            SingleClickAspect.setLastTime(aspect, currentTimeMillis);
            SingleClickAspect.setLastId(aspect, clickedView.getId());
            onClickBody(mainActivity, view, proceedingJoinPoint);
        }
    }

    /**
     * Clears all four tabs before selecting one, so exactly one tab stays selected whatever was
     * selected before.
     */
    private void tabSelected(LinearLayout active_item) {
        ll_home.setSelected(false);
        ll_category.setSelected(false);
        ll_safety.setSelected(false);
        ll_mine.setSelected(false);

        active_item.setSelected(true);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    /** Rethrows any throwable without declaring it as checked */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Must run before any click, because OnClick reads onClickJoinPoint.
        initJoinPoints();
    }

    /**
     * Builds the static join-point description for OnClick(View), which OnClick passes to
     * Factory.makeJP on each click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("0", "OnClick", "com.raltenia.fei.phone.wallpaper.MainActivity", "android.view.View", "view", "", "void"), 76);
    }
}
