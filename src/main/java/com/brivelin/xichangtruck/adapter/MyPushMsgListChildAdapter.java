/*
 * Subclass that adds nothing to MyPushMsgListAdapter, so both adapters show the same rows from the
 * same kind of list.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;

import java.util.List;

/**
 * 系统公告 / 系统通知 的消息列表：与我的消息列表一样显示标题、内容和时间
 */
public class MyPushMsgListChildAdapter extends MyPushMsgListAdapter {

    public MyPushMsgListChildAdapter(Context context, List<PushMsgInfoEntity> pushMsgInfoEntities) {
        super(context, pushMsgInfoEntities);
    }
}
