package com.raltenia.fei.phone.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.wallpaper.JobTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.BooleanSupplier;

/** What the screen tests of the feeds share: lists that fill 1 s after their answer. */
public abstract class ScreenJobTestBase extends JobTestBase {

    /** Waits while the clock moves on, for the screens' delayed posts. */
    protected void settle(BooleanSupplier condition) {
        waitFor(() -> {
            idleFor(200);
            return condition.getAsBoolean();
        });
    }

    protected void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    protected Intent started(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** One pull up fails (the footer closes), then the list pages to its end; returns its size. */
    protected int pageToTheEndAfterAFailedPull(SmartRefreshLayout layout, RecyclerView.Adapter<?> adapter) {
        disconnect();
        assertTrue(layout.autoLoadMore());
        settle(() -> layout.getState() == RefreshState.None);
        reconnect();
        return pageToTheEnd(layout, adapter);
    }

    /** Pulls up until the footer shows the end; returns the number of items then. */
    protected int pageToTheEnd(SmartRefreshLayout layout, RecyclerView.Adapter<?> adapter) {
        for (int pulls = 0; layout.autoLoadMore(); pulls++) {
            assertTrue("the list never ends", pulls < 8);
            settle(() -> layout.getState() == RefreshState.None);
        }
        return adapter.getItemCount();
    }
}
