/*
 * Builds a tabbed emoji screen whose pages come from the server. initView creates the fragment
 * adapter and then calls getEmoji. getEmoji posts the stored user ID, turned into a string by
 * ParamUtil and encrypted by RUtil, to the emoji endpoint. On success each returned emoji entry
 * becomes one EmojiFragment page, titled with that same entry. Only after that are the pager and
 * tab strip wired up, so the tabs stay empty until the response arrives.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.bean.EmojiBean;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.common.MyFragment;
import com.raltenia.fei.phone.wallpaper.fragment.EmojiFragment;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;
import com.raltenia.fei.phone.wallpaper.http.BaseApi;
import com.raltenia.fei.phone.wallpaper.http.model.HttpData;
import com.raltenia.fei.phone.wallpaper.other.ParamUtil;
import com.raltenia.fei.phone.wallpaper.other.RUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExpressionActivity extends MyActivity {

    @BindView(R.id.vp_home_pager)
    ViewPager vp_home_pager;

    @BindView(R.id.card_table)
    SlidingTabLayout tabLayout;

    /**
     * Holds the pages and is filled only inside the success callback, which is why initView
     * creates it before calling getEmoji.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expression;
    }

    @Override
    protected void initView() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        getEmoji();
    }

    @Override
    protected void initData() {

    }


    /**
     * The success loop adds pages to the existing adapter without clearing it first.
     */
    private void getEmoji(){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this).api(new BaseApi("api/wallpaper/emoji")).body(body).request(new HttpCallback<HttpData<EmojiBean>>(this) {
            @Override
            public void onSucceed(HttpData<EmojiBean> data) {

                // The entry list is read through data.getData() on every pass and at every index.
                // An empty list leaves the adapter with no pages.
                for (int i = 0; i <data.getData().getEmojis().size() ; i++) {
                    mPagerAdapter.addFragment(EmojiFragment.newInstance(data.getData().getEmojis().get(i)), data.getData().getEmojis().get(i));
                }

                // The adapter is attached only after every page is added. The tab layout is bound
                // after that because setViewPager builds its tabs from the pager's adapter.
                vp_home_pager.setAdapter(mPagerAdapter);
                tabLayout.setViewPager(vp_home_pager);

            }

            @Override
            public void onFail(Exception e) {
                // On failure, the current global request headers from EasyConfig are printed to
                // the log before the default failure handling runs.
                EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                super.onFail(e);
            }
        });
    }

}
