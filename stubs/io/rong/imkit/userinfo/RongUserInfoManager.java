// Stand-in for RongCloud IMKit's user info cache (not served): a local cache over the app's providers.
package io.rong.imkit.userinfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;

    public interface UserDataObserver {
        void onUserUpdate(UserInfo userInfo);

        void onGroupUpdate(Group group);

        void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo);
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cache flag is ignored here and in setGroupInfoProvider: every answer the providers give,
     * and every refresh, stays in memory for as long as the process lives, unlike IMKit, which
     * keeps provider answers only when the flag is true.
     */
    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
    }

    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
    }

    /** Group members' info is only handed on to the observers, not asked for, so it is not kept. */
    public void setGroupUserInfoProvider(UserDataProvider.GroupUserInfoProvider provider, boolean cache) {
    }

    public void addUserDataObserver(UserDataObserver observer) {
        observers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }

    /** The cached user, else what the provider answers now (it may answer later, by a refresh). */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = users.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null) {
                users.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        for (UserDataObserver observer : observers) {
            observer.onUserUpdate(userInfo);
        }
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        for (UserDataObserver observer : observers) {
            observer.onGroupUpdate(group);
        }
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        for (UserDataObserver observer : observers) {
            observer.onGroupUserInfoUpdate(groupUserInfo);
        }
    }
}
