/*
 * Tests the wallpaper list screen. open builds it with a type, a title and, only for tag lists, a
 * TAG extra. Each list shows four items first and reaches six after one pull. Tapping an item
 * opens the image pager with the list's page number, type and home value, while the avatar list
 * (type 3) opens a detail screen instead. The static MainActivity.datas and initPos receive the
 * whole list and the tapped position.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.raltenia.fei.phone.wallpaper.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wallpaper list of a type (index/material) or of a tag (tags/wallpaper). */
public class WallpaperListJobTest extends ScreenJobTestBase {

    private WallpaperDetailActivity open(String type, String title, String tag) {
        Intent intent = new Intent(app, WallpaperDetailActivity.class)
                .putExtra("type", type).putExtra("title", title);
        // Type lists leave TAG out entirely, so the pager they open reads a null tag.
        if (tag != null) {
            intent.putExtra("TAG", tag);
        }
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
    }

    @Test
    public void typeListPagesToTheEndSearchesAndOpensThePager() {
        signIn("10001");
        WallpaperDetailActivity list = open("1", "每日壁纸", null);
        settle(() -> list.homeTypeAdapter.getItemCount() == 4);
        // The title extra becomes the title bar's left text.
        assertEquals("每日壁纸", list.getTitleBar().getLeftView().getText().toString());
        assertEquals(6, pageToTheEnd(list.smartRefreshLayout, list.homeTypeAdapter));

        // The right title button opens search.
        click(list.getTitleBar().getRightView());
        started(list, SearchActivity.class);

        tapItem(list.home_data_list, 5);
        Intent pager = started(list, ImageListActivity.class);
        // Item 5 is the sixth item; with four a page it came from page 2, hence pageNo 2.
        assertEquals(2, pager.getIntExtra("pageNo", 0));
        assertEquals(1, pager.getIntExtra("type", 0));
        assertEquals(2, pager.getIntExtra("home", 0));
        assertNull(pager.getStringExtra("tag"));
        // The pager receives the whole six-item list through the static MainActivity.datas and the
        // tapped position 5 through initPos.
        assertEquals(6, MainActivity.datas.size());
        assertEquals(5, MainActivity.initPos);
    }

    @Test
    public void aFailedPullUpIsAskedForAgain() {
        WallpaperDetailActivity list = open("1", "每日壁纸", null);
        settle(() -> list.homeTypeAdapter.getItemCount() == 4);
        assertEquals(6, pageToTheEndAfterAFailedPull(list.smartRefreshLayout, list.homeTypeAdapter));
        // A tag list (type 4) also reaches its six items after one offline pull fails.
        WallpaperDetailActivity tags = open("4", "风景", "风景");
        settle(() -> tags.homeTypeAdapter.getItemCount() == 4);
        assertEquals(6, pageToTheEndAfterAFailedPull(tags.smartRefreshLayout, tags.homeTypeAdapter));
    }

    @Test
    public void tagListPagesTheTagAndAvatarsOpenTheirDetail() {
        WallpaperDetailActivity tags = open("4", "风景", "风景");
        settle(() -> tags.homeTypeAdapter.getItemCount() == 4);
        assertEquals(6, pageToTheEnd(tags.smartRefreshLayout, tags.homeTypeAdapter));
        tapItem(tags.home_data_list, 0);
        Intent pager = started(tags, ImageListActivity.class);
        assertEquals("风景", pager.getStringExtra("tag"));
        // Tag lists pass home value 2 as type lists do, plus their tag.
        assertEquals(2, pager.getIntExtra("home", 0));

        // The avatar list uses homeType3Adapter instead of homeTypeAdapter.
        WallpaperDetailActivity avatars = open("3", "头像", null);
        settle(() -> avatars.homeType3Adapter.getItemCount() == 4);
        assertEquals(6, pageToTheEnd(avatars.smartRefreshLayout, avatars.homeType3Adapter));
        tapItem(avatars.home_data_list, 5);
        Intent detail = started(avatars, PortraitDetailActivity.class);
        // The portrait detail gets the tapped item's image url, id and like count, with isLike 0.
        assertEquals(avatars.homeType3Adapter.getItem(5).getImg(), detail.getStringExtra("url"));
        assertEquals(avatars.homeType3Adapter.getItem(5).getWallpaperId(), detail.getIntExtra("wallpaperId", 0));
        assertEquals(avatars.homeType3Adapter.getItem(5).getLikeCnt(), detail.getIntExtra("likeCnt", -1));
        assertEquals(0, detail.getIntExtra("isLike", -1));
    }
}
