/*
 * Contract for customer-service windows, FAQ pages and unread or reply counts, together with its
 * error types. The CustomerServiceExFactory enum gives each failure a fixed code and message. Its
 * three create overloads chain, so create() leads to create(null), which leads to
 * create(throwable, null, DcEx.extractSubMessage(throwable)). CustomerInfo carries player fields;
 * all default to empty strings except staffFlag, which is "1", and entranceId, which is "DC100".
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface ICustomerService {

    enum CustomerServiceExFactory implements IExFactory<CustomerServiceEx> {
        CUSTOMER_SERVICE_NOT_INIT(909001, "调用获取未读消息数量接口时，客户服务还未初始化"),
        CUSTOMER_UNREAD_MESSAGE_ERROR(909002, "调用获取未读消息数量接口时，发生了异常"),
        CUSTOMER_UNKNOWN_ERROR(909999, "SDK发生了未知异常"),
        ;

        private final int code;
        private final String message;

        CustomerServiceExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public CustomerServiceEx create(Throwable throwable, Integer subCode, String subMessage) {
            // Code and message come from the constant. For example,
            // CUSTOMER_UNKNOWN_ERROR.create(t, 3, "x") gives code 909999 with subCode 3 and
            // subMessage "x".
            return new CustomerServiceEx(message, code, throwable, subCode, subMessage);
        }

        @Override
        public CustomerServiceEx create(Throwable throwable) {
            // subCode is always null on this path. The sub message is derived from the throwable,
            // which is null when reached from create().
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public CustomerServiceEx create() {
            return create(null);
        }
    }

    class CustomerServiceEx extends DcEx {
        /**
         * The private constructor is reachable from the factory enum because both are nested in
         * this interface, so elsewhere instances come only through create.
         */
        private CustomerServiceEx(String message, int code, Throwable previous, Integer subCode, String subMessage) {
            super(message, code, previous, subCode, subMessage);
        }
    }

    class CustomerInfo {
        public String staffFlag = "1";
        public String uid = "";
        public String roleName = "";
        public String roleId = "";
        public String serverId = "";
        public String serverName = "";
        public String vip = "";
        public String recharge = "";
        public String language = "";
        public String title = "";
        public String showId = "";
        public String entranceId = "DC100";
    }

    public static final int ROBOT = 1;
    public static final int HUMAN = 2;

    public void registerUnreadCountListener(Action1<Integer> onUnreadUpdate);

    @Deprecated
    public void showStaffWindow(CustomerInfo info, Map<String, Object> callback);


    @Deprecated
    public void showFAQ(CustomerInfo info, Map<String, Object> callback);

    /**
     * Non-deprecated counterpart taking the same CustomerInfo and callback map as the deprecated
     * showFAQ.
     */
    public void showFAQs(CustomerInfo info, Map<String, Object> callback);

    public boolean isWindowShowing();

    public void showCustomerService(int messageType,CustomerInfo info, Map<String, Object> callback);
    /**
     * 获取未读消息数量
     * @return 未读消息数量
     */
    public ITask<Integer> getUnreadMsgCount(CustomerInfo info);

    /**
     * 获取回复消息数量
     */
    public ITask<Integer> getReplyMessageCount(String uid);
}
