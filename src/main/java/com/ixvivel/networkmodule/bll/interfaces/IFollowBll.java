/*
 * Declares three follow operations (list, add, delete) that share one shape: a token, a request
 * entity and a CallBackListener.
 */
package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.request.RqAddFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqGetFollowListEntity;

public interface IFollowBll {

    /**
     * Returns void, so the list reaches the caller only through the listener.
     */
    void getFollowList(String token, RqGetFollowListEntity entity, CallBackListener callbackListener);
    void addFollow(String token, RqAddFollowEntity entity, CallBackListener callbackListener);
    void delFollow(String token, RqDeleteFollowEntity entity, CallBackListener callbackListener);

}
