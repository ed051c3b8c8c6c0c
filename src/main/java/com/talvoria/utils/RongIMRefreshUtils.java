/*
 * Supplies the IM kit with user, group and group-member info providers that answer asynchronously.
 * Each provider returns null at once and calls getRyInfo with a type code (1 user, 2 group, 3
 * group member), which posts to Url.GET_RY_MEMBER_INFO. On a status-1 reply the returned
 * RongcloudMemberBean becomes a UserInfo, Group or GroupUserInfo and is pushed into
 * RongUserInfoManager's cache. The same code selects both the request parameters and the cache
 * that gets refreshed.
 */
package com.talvoria.utils;

import android.net.Uri;
import android.util.Log;

import com.talvoria.App;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.RongcloudMemberBean;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RongIMRefreshUtils {
    private MyUserInfoProvider myUserInfoProvider;
    private MyGroupInfoProvider myGroupInfoProvider;
    private MyGroupUserInfoProvider myGroupUserInfoProvider;
    /**
     * Created when the class loads, so getInstance always returns this instance and the three
     * providers it owns.
     */
    private static RongIMRefreshUtils rongIMRefreshUtils = new RongIMRefreshUtils();

    public static RongIMRefreshUtils getInstance() {
        return rongIMRefreshUtils;
    }

    private RongIMRefreshUtils() {
        myUserInfoProvider = new MyUserInfoProvider();
        myGroupInfoProvider = new MyGroupInfoProvider();
        myGroupUserInfoProvider = new MyGroupUserInfoProvider();
    }

    /**
     * 获取用户信息
     */
    public UserDataProvider.UserInfoProvider getUserInfoProvider() {
        return myUserInfoProvider;
    }

    /**
     * 获取群组信息
     */
    public UserDataProvider.GroupInfoProvider getGroupInfoProvider() {
        return myGroupInfoProvider;
    }

    /**
     * 群成员信息
     */
    public UserDataProvider.GroupUserInfoProvider getGroupUserInfoProvider() {
        return myGroupUserInfoProvider;
    }

    /**
     * Type 1 sends im_user_id, 2 sends group_id and 3 sends both; any other value sends only type.
     * The map then passes through ParamsUtils.getRequestParams, and its result is what gets
     * posted.
     */
    private HashMap<String, String> getRyInfoParams(int type, String userId, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        if (type == 1) {
            params.put("im_user_id", userId);
        } else if (type == 2) {
            params.put("group_id", groupId);
        } else if (type == 3) {
            params.put("group_id", groupId);
            params.put("im_user_id", userId);
        }
        return ParamsUtils.getRequestParams(App.CONTEXT, params);
    }

    /**
     * @param type    1 用户，2 群组，3 群成员
     * @param userId  用户id
     * @param groupId 群组id
     */
    private void getRyInfo(int type, String userId, String groupId) {
        Log.i("fagus", "type:" + type);
        // Tagging with the singleton gives every request from here the same OkGo tag.
        OkGo.post(Url.GET_RY_MEMBER_INFO).tag(this)
                .params(getRyInfoParams(type, userId, groupId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed twice: first as BaseMode only to read status, then,
                        // when status is 1, as BaseBean<RongcloudMemberBean> for the data; any
                        // other status refreshes nothing.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            Type type1 = new TypeToken<BaseBean<RongcloudMemberBean>>() {
                            }.getType();
                            BaseBean<RongcloudMemberBean> memberBaseBean = GsonFactory.getSingletonGson()
                                    .fromJson(s, type1);
                            RongcloudMemberBean data = memberBaseBean.data;
                            if (type == 1) {
                                UserInfo userInfo = new UserInfo(data.targetId, data.title,
                                        data.profile == null ? null : Uri.parse(data.profile));
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                            } else if (type == 2) {
                                Group groupInfo = new Group(data.targetId, data.title,
                                        data.profile == null ? null : Uri.parse(data.profile));
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(groupInfo);
                            } else if (type == 3) {
                                // The group id comes from the request, not the reply; the member's
                                // title is passed as the third argument.
                                GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, data.targetId, data.title);
                                RongUserInfoManager.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                            }
                        }
                    }
                });
    }

    private class MyUserInfoProvider implements UserDataProvider.UserInfoProvider {

        @Override
        public UserInfo getUserInfo(String userId) {
            getRyInfo(1, userId, null);
            // Returning null leaves the kit without info on this call; the info appears once the
            // request completes and refreshUserInfoCache runs.
            return null;
        }
    }

    private class MyGroupInfoProvider implements UserDataProvider.GroupInfoProvider {

        @Override
        public Group getGroupInfo(String groupId) {
            getRyInfo(2, null, groupId);
            // Same deferred pattern as the user provider; the group cache is filled by the reply.
            return null;
        }
    }

    private class MyGroupUserInfoProvider implements UserDataProvider.GroupUserInfoProvider {

        @Override
        public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
            getRyInfo(3, userId, groupId);
            // Same deferred pattern; the member cache entry is filled by the reply under this
            // groupId.
            return null;
        }
    }
}
