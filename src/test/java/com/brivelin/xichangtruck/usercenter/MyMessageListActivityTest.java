/*
 * Walks the message screens against seeded messages: the overview shows the latest announcement
 * and notice texts and lists every message, newest notice first. A long-click and confirm deletes
 * one message; the notices sub-list shows only notices; an older list page reads the same data.
 * Deleting the last message, the announcement, hides it only for this user and empties the list,
 * after which a no-data toast appears.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的消息：种子里 1 条公告（发给所有人）、2 条给 1001 的通知 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListActivityTest extends WithBackend {

    @Before
    public void login() {
        Accounts.login(backend);
    }

    @Test
    public void opensMessagesASubListAndDeletesOne() {
        MyMessageListActivity activity = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Waits for the first load; the summary texts are read only after it.
        Waits.until(() -> MyScreens.count(list) > 0);
        assertEquals("平台二期上线，新增砼运用车与违章代办服务。",
                ((TextView) activity.findViewById(R.id.tv_sys_content)).getText().toString());
        assertEquals("您关注的线路 西昌-成都 有新的货源：水泥 34吨。",
                ((TextView) activity.findViewById(R.id.tv_notice_content)).getText().toString());
        // Three rows: one announcement and two notices.
        assertEquals(3, MyScreens.count(list));
        assertEquals("订单通知", MyScreens.text(list, 0, R.id.tvTitle));

        // 长按第一行删除最新的那条通知
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Position 1 with the header at 0 targets the first data row; the count dropping to 2
        // shows the list reloaded after the delete.
        Waits.until(() -> MyScreens.count(list) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("违章提醒", MyScreens.text(list, 0, R.id.tvTitle));
        assertEquals("平台公告", MyScreens.text(list, 1, R.id.tvTitle));
        synchronized (backend.state()) {
            // The record is gone from the backend, not only hidden in the list.
            assertNull(backend.state().find("messages", "title", "订单通知"));
        }

        // 系统通知：只有通知，剩下违章提醒一条；长按（位置 0 是列表头）删掉这最后一条，列表随之清空
        activity.findViewById(R.id.ly_tongzhi).performClick();
        MyMessageChildActivity child = MyScreens.open(activity, MyMessageChildActivity.class);
        ListView notices = (ListView) child.findViewById(R.id.listview);
        Waits.until(() -> MyScreens.count(notices) > 0);
        // One notice is left after the first delete, and the announcement is not in this list.
        assertEquals(1, MyScreens.count(notices));
        assertEquals("违章提醒", MyScreens.text(notices, 0, R.id.tvTitle));
        // Position 1 again, because of the header.
        notices.getOnItemLongClickListener().onItemLongClick(notices, null, 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> MyScreens.count(notices) == 0);
        synchronized (backend.state()) {
            assertNull(backend.state().find("messages", "title", "违章提醒"));
        }

        // 旧版消息列表读同一接口的全部消息：只剩公告
        ListView before = (ListView) Robolectric.buildActivity(MyMessageListBeforeActivity.class).setup().get()
                .findViewById(R.id.listview);
        // The older page shows one row: both notices are gone and only the announcement remains.
        Waits.until(() -> MyScreens.count(before) > 0);
        assertEquals(1, MyScreens.count(before));

        // 我的消息里删掉剩下的最后一条（公告只对自己隐藏），列表随之清空
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Position 2 is data row 1, where the announcement sat after the first deletion; once it
        // is gone the list empties.
        Waits.until(() -> MyScreens.count(list) == 0);
        // showedToast checks earlier toasts, since the no-data toast from the empty reload comes
        // last.
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }
}
