/*
 * Drives the avatar detail screen under Robolectric. Each test opens the avatar list (type "3"),
 * taps its second item and builds PortraitDetailActivity from the intent that the list started. It
 * then clicks the like, download and share controls. It checks the like count, the dialogs read
 * through ShadowDialog, the toasts and the activity started next, for a signed-in user, a guest
 * and a VIP.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The avatar detail, opened from the avatar list. */
public class AvatarDetailJobTest extends ScreenJobTestBase {

    /**
     * The list is built with type "3", and the tap happens only once its adapter reports 4 items.
     * Position 1 is the second avatar, and the intent it starts becomes the detail's launch
     * intent.
     */
    private PortraitDetailActivity openAvatar() {
        WallpaperDetailActivity list = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent(app, WallpaperDetailActivity.class).putExtra("type", "3").putExtra("title", "头像")).setup().get();
        settle(() -> list.homeType3Adapter.getItemCount() == 4);
        tapItem(list.home_data_list, 1);
        return Robolectric.buildActivity(PortraitDetailActivity.class, started(list, PortraitDetailActivity.class)).setup().get();
    }

    /**
     * Returns whichever dialog was shown last, so each call must follow the click that opens the
     * dialog being checked.
     */
    private Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void avatarIsLikedUnlikedSavedAndShared() {
        signIn("10001");
        launchToMain();
        PortraitDetailActivity detail = openAvatar();
        String before = detail.like_number.getText().toString();
        click(detail.findViewById(R.id.like_layout));
        // Worked case: if the count read "12" before, the first click must bring it to "13" and
        // the second click must restore "12".
        settle(() -> detail.like_number.getText().toString().equals(String.valueOf(Integer.parseInt(before) + 1)));
        click(detail.findViewById(R.id.like_layout));
        settle(() -> detail.like_number.getText().toString().equals(before));

        click(detail.findViewById(R.id.dowun_load_layout));
        // The first download click opens a dialog whose title is checked. Closing it through
        // tv_update_close is what leads to the save toast.
        assertEquals("看视频下载头像", ((TextView) latest().findViewById(R.id.item_title)).getText());
        click(latest().findViewById(R.id.tv_update_close));
        waitForToast("保存成功");

        click(detail.findViewById(R.id.share_layout));
        assertNotNull(latest().findViewById(R.id.content_rv));
    }

    @Test
    public void guestIsSentToLoginToLikeOrSave() {
        // There is no signIn call here, so the detail runs as a guest, and both the like tap and
        // the download tap are expected to lead to LoginActivity.
        PortraitDetailActivity detail = openAvatar();
        click(detail.findViewById(R.id.like_layout));
        started(detail, LoginActivity.class);
        click(detail.findViewById(R.id.dowun_load_layout));
        started(detail, LoginActivity.class);
    }

    @Test
    public void vipGateOffersMembershipOrAPromptAndLetsVipSaveAtOnce() {
        signIn("10001");
        launchToMain();
        PortraitDetailActivity detail = openAvatar();
        click(detail.findViewById(R.id.dowun_load_layout));
        Dialog gate = latest();
        click(gate.findViewById(R.id.tv_update_update));
        started(detail, OpenMembersActivity.class);
        assertFalse(gate.isShowing());

        // A second download click reopens the gate, and its item_colose control leads to a further
        // dialog, read as the new latest.
        click(detail.findViewById(R.id.dowun_load_layout));
        click(latest().findViewById(R.id.item_colose));
        Dialog prompt = latest();
        assertEquals("温馨提示", ((TextView) prompt.findViewById(R.id.item_title)).getText());
        click(prompt.findViewById(R.id.tv_update_close));
        assertFalse(prompt.isShowing());
        // Closing the prompt leaves no toast, so nothing was saved on this path.
        assertTrue(toast() == null);

        // IsVip is a static flag on MyApplication. Once it is true, the download click saves
        // directly and the latest dialog is not left showing.
        MyApplication.IsVip = true;
        click(detail.findViewById(R.id.dowun_load_layout));
        waitForToast("保存成功");
        assertFalse(latest().isShowing());
    }
}
