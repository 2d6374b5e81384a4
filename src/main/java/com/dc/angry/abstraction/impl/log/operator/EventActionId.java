/*
 * String constants used as event action ids, with one nested interface per area: init, login, pay,
 * ad, launch, email, playFab and service. Interface fields are implicitly public static final, so
 * each id is a compile-time constant. Ids in init, pay, launch and email combine an area prefix
 * with a number. Ids in login, ad, playFab and service are descriptive words. Within each group
 * every value is distinct, so a value identifies one step.
 */
package com.dc.angry.abstraction.impl.log.operator;

public interface EventActionId {

    /**
     * Ids run without gaps from init_2000 to init_2012 in declaration order, so a new init step
     * takes the next number, init_2013.
     */
    interface init {
        String init_start = "init_2000";
        String init_base_end = "init_2001";
        String init_gateway_success = "init_2002";
        String init_gateway_failed = "init_2003";
        String init_finish = "init_2004";
        String init_initializeSDK_start = "init_2005";
        String init_initializeSDK_success = "init_2006";
        String init_initializeSDK_failed = "init_2007";
        String init_initializeSDKWithMigrate_start = "init_2008";
        String init_initializeSDKWithMigrate_success = "init_2009";
        String init_initializeSDKWithMigrate_failed = "init_2010";
        String init_game_gateway_success = "init_2011";
        String init_game_gateway_failed = "init_2012";
    }

    /**
     * Most values equal their constant names. email_login is "emailLogin" and login_token is
     * "tokenLogin", so search by the value, not the name, when matching logged data.
     */
    interface login {
        String login_start = "login_start";
        String login_success = "login_success";
        String login_err = "login_err";
        String login_userState_login = "login_userState_login";
        String login_userState_logout = "login_userState_logout";
        String login_third_start = "login_third_start";
        String login_third_success = "login_third_success";
        String login_third_error = "login_third_error";
        String login_anti_start = "login_anti_start";
        String login_anti_success = "login_anti_success";
        String login_anti_err = "login_anti_err";
        String login_helper_start = "login_helper_start";
        String login_helper_success = "login_helper_success";
        String email_login = "emailLogin";
        String login_token = "tokenLogin";
        String dc_login_error = "dc_login_error";
    }

    /**
     * Process steps are numbered pay_1000 to pay_1031 without gaps. Discount and autoconsume ids
     * use descriptive suffixes instead of numbers.
     */
    interface pay {
        String param_error = "pay_1000";
        String not_login = "pay_1001";
        String pay_process_start = "pay_1002";
        String client_not_install = "pay_1003";
        String start_connect_third = "pay_1004";
        String connect_third_failed = "pay_1005";
        String start_query_unconsumed_order = "pay_1006";
        String query_unconsumed_order_failed = "pay_1007";
        String exist_unconsumed_order = "pay_1008";
        String start_create_order = "pay_1009";
        String create_order_success = "pay_1010";
        String create_order_failed = "pay_1011";
        String start_third_pay = "pay_1012";
        String third_pay_success = "pay_1013";
        String third_pay_failed = "pay_1014";
        String third_pay_canceled = "pay_1015";
        String start_check_order = "pay_1016";
        String check_order_success = "pay_1017";
        String check_order_failed = "pay_1018";
        String start_consume_third_order = "pay_1019";
        String consume_third_order_failed = "pay_1020";
        String consume_third_order_success = "pay_1021";
        String consumed_process_start = "pay_1022";
        String consumed_start_query_unconsumed_order = "pay_1023";
        String consumed_query_unconsumed_order_failed = "pay_1024";
        String consumed_not_exist_unconsumed_order = "pay_1025";
        String start_check_unconsumed_order = "pay_1026";
        String check_unconsumed_order_success = "pay_1027";
        String check_unconsumed_order_fail = "pay_1028";
        String third_pay_outapp_success = "pay_1029";
        String get_local_price_success = "pay_1030";
        String get_local_price_fail = "pay_1031";

        /**
         * The four overall outcomes sit at pay_1996 to pay_1999, apart from the step numbers. New
         * steps can take pay_1032 onward without colliding with them.
         */
        String consumed_process_success = "pay_1996";
        String consumed_process_failed = "pay_1997";
        String pay_process_success = "pay_1998";
        String pay_process_failed = "pay_1999";

        /**
         * pay_process_discount_error is "pay_discount_status_error", so its value has one more
         * word than its constant name.
         */
        String pay_process_discount_start = "pay_discount_start";
        String pay_process_discount_success = "pay_discount_success";
        String pay_process_discount_failed = "pay_discount_failed";
        String pay_process_discount_error = "pay_discount_status_error";
        String pay_process_discount_register = "pay_discount_register";
        String pay_process_discount_callback = "pay_discount_callback";

        String pay_process_autoconsume_start = "pay_autoconsume_start";
        String pay_process_autoconsume_end = "pay_autoconsume_end";
        String pay_process_autoconsume_empty = "pay_autoconsume_empty";
        String pay_process_autoconsume_register = "pay_autoconsume_register";
        String pay_process_autoconsume_callback = "pay_autoconsume_callback";

    }

    /**
     * Descriptive ids for the ad lifecycle. The last three carry an admob_ prefix, which keeps
     * them apart from the generic ad_ ids.
     */
    interface ad {
        String ad_get_price = "ad_get_price";
        String ad_play_start = "ad_play_start";
        String ad_play_finish = "ad_play_finish";
        String ad_play_cancel = "ad_play_cancel";
        String ad_cache = "ad_cache";
        String ad_load_success = "ad_load_success";
        String ad_start_preload = "ad_start_preload";
        String ad_show_start = "ad_show_start";
        String ad_show_result = "ad_show_result";
        String ad_no_cached = "ad_no_cached";
        String ad_change_status = "ad_change_status";
        String ad_check_expired = "ad_check_expired";

        String admob_ad_load_success = "admob_ad_load_success";
        String admob_ad_open_success = "admob_ad_open_success";
        String admob_ad_open_fail = "admob_ad_open_fail";
    }

    /**
     * Only two launch ids, launch_3000 and launch_3001.
     */
    interface launch {
        String launch_start = "launch_3000";
        String launch_visible = "launch_3001";
    }

    /**
     * The email ids reuse 3000 to 3007 from the launch numbering, but the email_ prefix keeps each
     * value distinct from launch_3000 and launch_3001.
     */
    interface email {
        String email_verity_code_error = "email_3000";
        String email_bind_error = "email_3001";
        String email_check_old_email_error = "email_3002";
        String email_change_email_error = "email_3003";
        String email_reset_password_error = "email_3004";
        String email_get_email_bind_list_error = "email_3005";
        String email_get_check_email_bind_error = "email_3006";
        String email_get_user_info_error = "email_3007";
    }

    /**
     * Success and failed pairs for login and for each user-data operation: get, update and delete.
     */
    interface playFab {
        String playfab_login_success = "playfab_login_success";
        String playfab_login_failed = "playfab_login_failed";
        String playfab_get_user_data_success = "playfab_get_user_data_success";
        String playfab_get_user_data_failed = "playfab_get_user_data_failed";
        String playfab_update_user_data_success = "playfab_update_user_data_success";
        String playfab_update_user_data_failed = "playfab_update_user_data_failed";
        String playfab_delete_user_data_success = "playfab_delete_user_data_success";
        String playfab_delete_user_data_failed = "playfab_delete_user_data_failed";
    }

    /**
     * A single id, shared by all log-service events.
     */
    interface service {
        String log_service = "log_service";
    }
}
