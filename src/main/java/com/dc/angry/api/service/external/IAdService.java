/*
 * Contract for an ad service. It covers preloading ads by type globally or per group, showing ads
 * globally or from one group as tasks that yield a String, and registering listeners that receive
 * String-to-Integer status maps. Each registration returns an Action0. AdConfig is a four-field
 * immutable config that fastjson builds through its annotated constructor. Its equality and hash
 * ignore case.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.Locale;
import java.util.Map;

public interface IAdService {
    void setEvent(String event, Map<String, Object> message);
    /**
     * Seven fixed groups: NoGroup, SharedGroup and Group1 through Group5.
     */
    enum AdGroup {
        NoGroup,
        SharedGroup,
        Group1,
        Group2,
        Group3,
        Group4,
        Group5;
    }
    void preloadGroup(int type,boolean isMinu,String group);
    void initialize();

    /**
     * 预加载全球广告
     * @param type 广告类型 1视频、2插屏、3banner
     * @param isMinu 是否是分钟广告
     */
    void startPreload(int type, boolean isMinu);

    /**
     * 播放全球分组中广告
     */
    ITask<String> show();

    /**
     * 播放指定分组中广告 禁止播放分钟广告
     * @param group  分组标识 ad_group_
     */
    ITask<String> showGroup(String group);

    /**
     *
     * @param listener 广告变更监听
     * @return 解注册监听，不移除监听，下次执行监听仍然会收到消息推送
     */
    Action0 registerStatusListener(Action1<Map<String,Integer>> listener);
    /**
     * 简单广告配置模型
     * group 广告分组用于区分全球、广告组信息
     * platform 广告平台用于识别视频广告来源
     * type 广告类型 1: 激励广告/2:插页广告/3:横幅广告
     * placementId 广告源信息
     */
    class AdConfig {

        public final String group;
        public final String platform;
        public final String type;
        public final String placementId;

        /**
         * fastjson calls this constructor, matching the JSON keys group, platform, type and
         * placementId to the parameters; a key absent from the JSON arrives as null.
         */
        @JSONCreator
        public AdConfig(@JSONField(name = "group")String group,@JSONField(name = "platform") String platform, @JSONField(name = "type") String type, @JSONField(name = "placementId") String placementId) {
            this.group = group;
            this.platform = platform;
            this.type = type;
            this.placementId = placementId;
        }

        /**
         * All four fields must be non-null, or hashCode throws NullPointerException. The fields are
         * hashed in lower case, as equals ignores case.
         */
        @Override
        public int hashCode() {
            // The four lower-cased hashes are summed. Swapping values between fields, such as
            // group "a" with type "b", gives the same hash, though equals still tells the two
            // apart.
            return group.toLowerCase(Locale.ROOT).hashCode() + platform.toLowerCase(Locale.ROOT).hashCode() + type.toLowerCase(Locale.ROOT).hashCode()+placementId.toLowerCase(Locale.ROOT).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // A null or non-AdConfig argument returns false. A null field in the other object just
            // fails its equalsIgnoreCase, but a null field in this object throws
            // NullPointerException.
            if (obj == this)
                return true;
            if (obj instanceof AdConfig) {
                return group.equalsIgnoreCase(((AdConfig) obj).group)
                        && platform.equalsIgnoreCase(((AdConfig) obj).platform)
                        && type.equalsIgnoreCase(((AdConfig) obj).type)
                        && placementId.equalsIgnoreCase(((AdConfig) obj).placementId);
            }
            return false;
        }
    }
    /**
     * Group-scoped variant of registerStatusListener that returns an Action0 in the same way.
     */
    Action0 registerListenerGroup(Action1<Map<String,Integer>> listener,String group);
}
