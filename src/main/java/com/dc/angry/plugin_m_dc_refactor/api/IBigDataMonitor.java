/*
 * Defines the JSON payload types grouped under a gateway service path: a client-open record, a set
 * of Android build and device details, and a free-form custom event. Each type is read through its
 * @JSONCreator constructor, which fastjson fills by matching JSON keys to the names in the
 * parameter annotations. Each is written through its public getters, whose names fastjson turns
 * into output keys. Apart from one setter for the client-open event time, every field is final and
 * set once in a constructor, so each object holds the values it was built with. No state is shared
 * between the three types.
 */
package com.dc.angry.plugin_m_dc_refactor.api;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

import java.util.Map;

/**
 * The interface declares no methods of its own and acts only as the enclosing scope for the three
 * payload classes. Nested classes in an interface are implicitly public and static, so each can be
 * built without an IBigDataMonitor instance.
 */
@ServicePath("adtrace.v2")
public interface IBigDataMonitor {
    /**
     * Client-open record whose msg_tag is fixed to "client_open". All reported device and app
     * values come in through the constructor. idfa and user_agent are never filled, and event_time
     * is the one field a caller can change after construction.
     */
    class ClientOpenInfo {
        @JSONCreator
        public ClientOpenInfo(@JSONField(name = "ip") String ip,
                              @JSONField(name = "uuid") String uuid,
                              @JSONField(name = "appsflyer_id") String appsflyer_id,
                              @JSONField(name = "package_name") String package_name,
                              @JSONField(name = "device_id") String device_id,
                              @JSONField(name = "virtual_retail_id") String virtual_retail_id,
                              @JSONField(name = "network_type") String network_type,
                              @JSONField(name = "device_os") String device_os,
                              @JSONField(name = "language") String language,
                              @JSONField(name = "device_type") String device_type,
                              @JSONField(name = "device_os_version") String device_os_version,
                              @JSONField(name = "device_id_type") String device_id_type,
                              @JSONField(name = "mac") String mac,
                              @JSONField(name = "android_id") String android_id,
                              @JSONField(name = "device_model") String device_model,
                              @JSONField(name = "sdk_version") String sdk_version,
                              @JSONField(name = "app_key") String app_key,
                              @JSONField(name = "network_operator") String network_operator,
                              @JSONField(name = "client_time") long client_time,
                              @JSONField(name = "tz") String tz,
                              @JSONField(name = "client_version") String client_version,
                              @JSONField(name = "is_emulator") int is_emulator,
                              @JSONField(name = "is_root") int is_root,
                              @JSONField(name = "screen_width") int screen_width,
                              @JSONField(name = "screen_height") int screen_height,
                              @JSONField(name = "used_memory") long used_memory,
                              @JSONField(name = "physical_memory") long physical_memory,
                              @JSONField(name = "total_disk") long total_disk,
                              @JSONField(name = "used_disk") long used_disk,
                              @JSONField(name = "install_type") boolean install_type,
                              @JSONField(name = "aaid") String aaid,
                              @JSONField(name = "oaid") String oaid,
                              @JSONField(name = "pre_installed") String pre_installed,
                              @JSONField(name = "imei") String imei,
                              @JSONField(name = "reserve") String reserve,
                              @JSONField(name = "engine_type") String engine_type,
                              @JSONField(name = "engine_version") String engine_version) {
            // Every blank final field must be assigned exactly once here or the class will not
            // compile. Adding a field means adding both an annotated parameter and an assignment,
            // and the order of these assignments has no effect.
            this.ip = ip;
            this.uuid = uuid;
            this.appsflyer_id = appsflyer_id;
            this.package_name = package_name;
            this.tz = tz;
            this.mac = mac;
            this.aaid = aaid;
            this.oaid = oaid;
            this.pre_installed = pre_installed;
            this.imei = imei;
            this.reserve = reserve;
            this.language = language;
            this.app_key = app_key;
            this.android_id = android_id;
            this.sdk_version = sdk_version;
            this.virtual_retail_id = virtual_retail_id;
            this.client_time = client_time;
            this.network_type = network_type;
            this.used_memory = used_memory;
            this.is_emulator = is_emulator;
            this.is_root = is_root;
            this.screen_width = screen_width;
            this.screen_height = screen_height;
            this.device_id_type = device_id_type;
            this.client_version = client_version;
            this.install_type = install_type;
            this.physical_memory = physical_memory;
            this.total_disk = total_disk;
            this.used_disk = used_disk;
            this.network_operator = network_operator;
            this.device_id = device_id;
            this.device_os = device_os;
            this.device_type = device_type;
            this.device_model = device_model;
            this.device_os_version = device_os_version;
            this.engine_type = engine_type;
            this.engine_version = engine_version;
        }

        /**
         * Always returns null, because idfa is a final field initialised to null and never
         * assigned again. Under fastjson's default settings, null-valued properties are left out
         * of the written JSON.
         */
        @JSONField
        public String getIdfa() {
            return idfa;
        }

        @JSONField
        public String getUser_agent() {
            return user_agent;
        }

        @JSONField
        public String getIp() {
            return ip;
        }

        @JSONField
        public String getUuid() {
            return uuid;
        }

        @JSONField
        public String getTz() {
            return tz;
        }

        @JSONField
        public String getMac() {
            return mac;
        }

        @JSONField
        public String getAaid() {
            return aaid;
        }
        @JSONField
        public String getOaid() {
            return oaid;
        }

        @JSONField
        public String getPre_installed() {
            return pre_installed;
        }

        @JSONField
        public String getImei() {
            return imei;
        }


        @JSONField
        public String getApp_key() {
            return app_key;
        }

        @JSONField
        public String getLanguage() {
            return language;
        }

        @JSONField
        public String getDevice_id() {
            return device_id;
        }

        @JSONField
        public String getDevice_os() {
            return device_os;
        }

        @JSONField
        public String getAndroid_id() {
            return android_id;
        }

        @JSONField
        public String getDevice_type() {
            return device_type;
        }

        @JSONField
        public String getDevice_model() {
            return device_model;
        }

        @JSONField
        public String getNetwork_type() {
            return network_type;
        }

        @JSONField
        public String getClient_version() {
            return client_version;
        }

        @JSONField
        public String getDevice_id_type() {
            return device_id_type;
        }

        @JSONField
        public String getNetwork_operator() {
            return network_operator;
        }

        @JSONField
        public String getDevice_os_version() {
            return device_os_version;
        }

        @JSONField
        public String getSdk_version() {
            return sdk_version;
        }

        /**
         * Emulator and root flags are carried as int, not boolean, so they are written as JSON
         * numbers exactly as they were received.
         */
        @JSONField
        public int getIs_emulator() {
            return is_emulator;
        }

        @JSONField
        public int getIs_root() {
            return is_root;
        }

        @JSONField
        public int getScreen_width() {
            return screen_width;
        }

        @JSONField
        public int getScreen_height() {
            return screen_height;
        }

        @JSONField
        public long getUsed_memory() {
            return used_memory;
        }

        /**
         * client_time is passed through unchanged as a long, with no conversion or validation in
         * this class.
         */
        @JSONField
        public long getClient_time() {
            return client_time;
        }

        /**
         * Returns null until setEvent_time has been called. It is the only value here not taken
         * from the constructor.
         */
        @JSONField
        public String getEvent_time() {
            return event_time;
        }

        /**
         * The only mutator on this class. A caller must call it before serialising if event_time
         * is to appear in the output, and since the field is not final, the object can change
         * after it is built.
         */
        public void setEvent_time(String event_time){
            this.event_time = event_time;
        }

        @JSONField
        public long getPhysical_memory() {
            return physical_memory;
        }

        @JSONField
        public long getTotal_disk() {
            return total_disk;
        }

        @JSONField
        public long getUsed_disk() {
            return used_disk;
        }

        /**
         * A boolean getter using the "is" prefix gives the key after the prefix: isInstall_type is
         * written as "install_type", which matches the constructor's key.
         */
        @JSONField
        public boolean isInstall_type() {
            return install_type;
        }

        /**
         * Returns the reserve value exactly as the constructor received it. Nothing in this class
         * builds or parses it.
         */
        @JSONField
        public String getReserve() {
            return reserve;
        }

        @JSONField
        public String getAppsflyer_id() {
            return appsflyer_id;
        }

        @JSONField
        public String getPackage_name() {
            return package_name;
        }

        @JSONField
        public String getVirtual_retail_id() {
            return virtual_retail_id;
        }


        /**
         * Being public getters, this one and getEngine_version are picked up by fastjson's
         * getter-based serialisation just as the others are, giving the keys engine_type and
         * engine_version.
         */
        public String getEngine_type() {
            return engine_type;
        }

        public String getEngine_version() {
            return engine_version;
        }

        /**
         * Always returns "client_open", so every serialised ClientOpenInfo carries that tag
         * whatever the input JSON contained.
         */
        @JSONField
        public String getMsg_tag() {
            return msg_tag;
        }

        /**
         * The only non-final field. It is not a constructor parameter, so reading JSON through the
         * creator leaves it null.
         */
        private String event_time;
        /**
         * Initialised to null and final, so this field and user_agent stay null for the object's
         * whole life.
         */
        private final String idfa = null;
        private final String user_agent = null;
        /**
         * A compile-time constant that no constructor argument can override, which keeps the
         * record's tag fixed.
         */
        private final String msg_tag = "client_open";
        private final String ip;
        private final String uuid;
        private final String appsflyer_id;
        private final String package_name;
        private final String tz;
        private final String mac;
        private final String aaid;
        private final String oaid;
        private final String pre_installed;
        private final String imei;
        private final String reserve;
        private final String language;
        private final String app_key;
        private final String android_id;
        private final String sdk_version;
        private final String virtual_retail_id;
        private final long client_time;
        private final String network_type;
        private final long used_memory;
        private final int is_emulator;
        private final int is_root;
        private final int screen_width;
        private final int screen_height;
        private final String device_id_type;
        private final String client_version;
        private final boolean install_type;
        private final long physical_memory;
        private final long total_disk;
        private final long used_disk;
        private final String network_operator;
        private final String device_id;
        private final String device_os;
        private final String device_type;
        private final String device_model;
        private final String device_os_version;
        private final String engine_type;
        private final String engine_version;
    }

    /**
     * Android build and device properties, all given once through the constructor and exposed
     * through annotated getters. Unlike ClientOpenInfo, this class has no constant fields and no
     * setter.
     */
    class AndroidReserveInfo {
        @JSONCreator
        public  AndroidReserveInfo (
                @JSONField(name = "product") String product,
                                         @JSONField(name = "supported_abis") String[] supported_abis,
                                         @JSONField(name = "driver") String driver,
                                         @JSONField(name = "brand") String brand,
                                         @JSONField(name = "board") String board,
                                         @JSONField(name = "manufacture") String manufacture,
                                         @JSONField(name = "user") String user,
                                         @JSONField(name = "hardware") String hardware,
                                         @JSONField(name = "host") String host,
                                         @JSONField(name = "android_sdk_version") int android_sdk_version,
                                         @JSONField(name = "bootloader") String bootloader,
                                         @JSONField(name = "radio_version") String radio_version,
                                         @JSONField(name = "network_operator") String network_operator,
                                         @JSONField(name = "serial_number") String serial_number,
                                         @JSONField(name = "meid") String meid,
                                         @JSONField(name = "sim_serial_number") String sim_serial_number,
                                         @JSONField(name = "subscribe_id") String subscribe_id,
                                         @JSONField(name = "tm_device_id") String tm_device_id,
                                         @JSONField(name = "opengl_version") String opengl_version,
                                         @JSONField(name = "reyun_device_id") String reyun_device_id,
                                         @JSONField(name = "adjust_id") String adjust_id,
                                         @JSONField(name = "open_times") int open_times,
                                         @JSONField(name = "is_android_on_pc") int is_android_on_pc
                                  ){
            this.product = product;
            // The array reference is kept as passed, with no copy made. Later changes a caller
            // makes to the same array's elements will show in this object.
            this.supported_abis = supported_abis;
            this.driver = driver;
            this.brand = brand;
            this.board = board;
            this.manufacture = manufacture;
            this.user = user;
            this.hardware = hardware;
            this.host = host;
            this.android_sdk_version = android_sdk_version;
            this.bootloader = bootloader;
            this.radio_version = radio_version;
            this.network_operator = network_operator;
            this.serial_number = serial_number;
            this.meid = meid;
            this.sim_serial_number = sim_serial_number;
            this.subscribe_id = subscribe_id;
            this.tm_device_id = tm_device_id;
            this.opengl_version = opengl_version;
            this.reyun_device_id = reyun_device_id;
            this.adjust_id = adjust_id;
            this.open_times = open_times;
            this.is_android_on_pc = is_android_on_pc;
        }
        @JSONField
        public String getProduct() {
            return product;
        }
        /**
         * Returns the stored array itself, so the serialised list reflects its contents at the
         * moment of writing, and a null array is returned as null.
         */
        @JSONField
        public String[] getSupported_abis() {
            return supported_abis;
        }
        @JSONField
        public String getDriver() {
            return driver;
        }
        @JSONField
        public String getBrand() {
            return brand;
        }
        @JSONField
        public String getBoard() {
            return board;
        }
        @JSONField
        public String getManufacture() {
            return manufacture;
        }
        @JSONField
        public String getUser() {
            return user;
        }

        @JSONField
        public String getHardware() {
            return hardware;
        }
        @JSONField
        public String getHost() {
            return host;
        }
        /**
         * Stored as an int, so a missing or non-numeric value cannot be represented as absent
         * here.
         */
        @JSONField
        public int getAndroid_sdk_version() {
            return android_sdk_version;
        }
        @JSONField
        public String getBootloader() {
            return bootloader;
        }
        @JSONField
        public String getRadio_version() {
            return radio_version;
        }
        @JSONField
        public String getNetwork_operator() {
            return network_operator;
        }
        @JSONField
        public String getSerial_number() {
            return serial_number;
        }
        @JSONField
        public String getMeid() {
            return meid;
        }
        @JSONField
        public String getSim_serial_number() {
            return sim_serial_number;
        }
        @JSONField
        public String getSubscribe_id() {
            return subscribe_id;
        }
        @JSONField
        public String getTm_device_id() {
            return tm_device_id;
        }
        @JSONField
        public String getOpengl_version() {
            return opengl_version;
        }
        @JSONField
        public String getReyun_device_id() {
            return reyun_device_id;
        }
        @JSONField
        public String getAdjust_id() {
            return adjust_id;
        }
        /**
         * The open count is stored as received. This class does not increment it.
         */
        @JSONField
        public int getOpen_times() {
            return open_times;
        }
        /**
         * Carried as an int flag, like the flags in ClientOpenInfo, and written as a JSON number.
         */
        @JSONField
        public int getIs_android_on_pc() {
            return is_android_on_pc;
        }

        /**
         * Every field is final and assigned only in the constructor. The keys written out come
         * from the getter names, which match the constructor keys one for one.
         */
        private final String product;                    //商品
        private final String[] supported_abis;           //支持的平台
        private final String driver;
        private final String brand;                      //商标
        private final String board;                      //主板
        private final String manufacture;                //制造商
        private final String user;                       //使用者
        private final String hardware;                   //硬件名
        private final String host;                       //主机名
        private final int android_sdk_version;             //SDK
        private final String bootloader;                 //加载程序的版本
        private final String radio_version;              //子系统的版本（应该是基带）
        private final String network_operator;           //运营商
        private final String serial_number;              //序列号
        private final String meid;
        private final String sim_serial_number;          //SIM卡序列号
        private final String subscribe_id;               //主要用于CDMA，对应IMSI
        private final String tm_device_id;               //对应的IMEI
        private final String opengl_version;             //openGl的版本
        private final String reyun_device_id;            //热云的设备id
        private final String adjust_id;                  //adjust 服务id
        private final int open_times;                      //打开次数
        private final int is_android_on_pc;                //是否运行在电脑上
    }

    /**
     * General event payload: a timestamp, app and device identifiers, a tag chosen by the caller,
     * and an open-ended map of extra values.
     */
    class CustomInfo {

        /**
         * All five keys are bound by name. An absent data key leaves the map null, and because
         * client_time is a long it cannot be null.
         */
        @JSONCreator
        public CustomInfo(@JSONField(name = "client_time") long client_time,
                          @JSONField(name = "app_key")String app_key,
                          @JSONField(name = "device_id")String device_id,
                          @JSONField(name = "msg_tag") String msg_tag,
                          @JSONField(name = "data") Map<String,Object> data){
            this.client_time = client_time;
            this.app_key = app_key;
            this.device_id = device_id;
            this.msg_tag = msg_tag;
            // The map is stored by reference, so entries the caller adds or removes later still
            // show when this object is serialised.
            this.data = data;
        }
        /**
         * The getters here name their keys explicitly, so each written key matches its constructor
         * key exactly, independent of how the getter name would be converted.
         */
        @JSONField(name = "client_time")
        public long getClient_time() {
            return client_time;
        }

        @JSONField(name = "app_key")
        public String getApp_key() {
            return app_key;
        }
        @JSONField(name = "device_id")
        public String getDevice_id() {
            return device_id;
        }
        /**
         * Unlike the fixed tag in ClientOpenInfo, this tag is whatever the caller or the input
         * JSON supplied, including null.
         */
        @JSONField(name = "msg_tag")
        public String getMsg_tag() {
            return msg_tag;
        }
        /**
         * fastjson writes the map's entries as a nested JSON object under "data", serialising each
         * value by its own type.
         */
        @JSONField(name = "data")
        public Map<String, Object> getData() {
            return data;
        }

        private final long client_time;
        private final String app_key;
        private final String device_id;
        private final String msg_tag;
        /**
         * Declared as Map<String,Object>, so values of any type can be stored. When read from
         * JSON, the nested values come back as whatever types fastjson produces for them.
         */
        private final Map<String,Object> data;
    }

}
