/*
 * Runs the consent flow for the user agreement and privacy policy and shows those documents.
 * showHomePage reads a stored "agreed" flag: if it is set, the call succeeds at once and a
 * background check runs; otherwise a consent dialog from AgreementSdk resolves the returned task.
 * Documents are read from the local database by language plus document type, refreshed from the
 * gateway with the cached version, stored again and then displayed. The two content fields, the
 * listener list and the main-thread handler are shared across these paths. onServiceLoad and
 * onServiceStart must run before anything reads config or the database.
 */
package com.dc.angry.plugin_dc_protocol

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.api.service.external.IProtocolService.ProtocolShowResult
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IProtocolInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean
import com.dc.angry.plugin_dc_protocol.bean.UserAgreementBean
import com.dc.angry.plugin_dc_protocol.db.AppDatabase
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.plugin_protocol.AgreementSdk
import com.dc.plugin_protocol.action.IPrivacyListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Registered under both the external and internal protocol service interfaces, so callers of
 * either reach this one class.
 */
@ServiceProviders(value = [ServiceProvider(IProtocolService::class), ServiceProvider(IProtocolInnerService::class)])
class ProtocolService : IServiceLifecycle<ProtocolService.Config>, IProtocolService, IProtocolInnerService {

    /**
     * Stays null until onServiceLoad runs; getPublisher then returns "", while onServiceStart
     * dereferences it with !! and would throw.
     */
    private var config: Config? = null
    /**
     * These lateinit services must be assigned before any method touches them, otherwise Kotlin
     * throws UninitializedPropertyAccessException. mInnerService and mPackageInnerService are both
     * read for engineLanguage.
     */
    lateinit var mInnerService: IPackageInnerService
    lateinit var mAndroidService: IAndroidService
    lateinit var mDeviceInnerService: IDeviceInnerService
    lateinit var mBigDataMonitorService: IBigDataMonitorService
    lateinit var mGatewayService: IGatewayService
    lateinit var mPackageInnerService: IPackageInnerService

    /**
     * Document text cached for the consent dialog's links, cleared at the start of each
     * showHomePage. When a field is non-empty, the dialog shows it without a network request; when
     * it is empty, a fetch runs first.
     */
    private var privacyPolicyContent = ""
    private var userAgreementContent = ""
    /**
     * Receives event codes from notifyListener: 1/2 for home-page agree/refuse, 3/4 for open
     * bidding, 5/6 for age confirm. The same action added twice is called twice.
     */
    private val actionList = ArrayList<Action1<Int>>()

    /**
     * Runs on the main looper and receives one Boolean per document from updateAgreementFlag. If
     * the user has agreed and a message says the document changed, the agreed flag is cleared, so
     * the next showHomePage shows the dialog again in update mode.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val result = PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, false)
            if (!result) {
                return
            }
            val msgResult = msg.obj as Boolean
            if (msgResult) {
                PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, false)
            }
        }
    }


    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    /**
     * Sets the SDK language and resets both content caches before deciding whether a dialog is
     * needed.
     */
    override fun showHomePage(): ITask<ProtocolShowResult> {
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        privacyPolicyContent = ""
        userAgreementContent = ""
        val result = PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, false)
        // Already agreed: resolve immediately with versionFlag 2 and let updateAgreementFlag check
        // the server in the background.
        if (result) {
            val show = ProtocolShowResult()
            show.isAccept = true
            show.versionFlag = 2
            updateAgreementFlag()
            return Tasker.success(show)
        }

        // 判断可能协议已经更新
        val agreeCount = PreferManager.get(AGREE_TO_THE_AGREEMENT_COUNT, 0)
        var isProtocolUpdateNotShowDialog = false
        val show = ProtocolShowResult()
        show.versionFlag = 2
        // Read only while this key is unset and set to true right after, so the protocol.json
        // check happens at most once. If that file exists under the app data directory, it counts
        // as consent and no dialog is shown.
        val cacheProtocol = PreferManager.get("old_new_protocol_cache", false)
        if (!cacheProtocol) {
            val isAgreeProtocol = File(mAndroidService.activity.applicationInfo.dataDir + File.separator + "app_data" + File.separator + "protocol.json").exists()
            if (isAgreeProtocol) {
                isProtocolUpdateNotShowDialog = true
            }
        }
        show.isAccept = isProtocolUpdateNotShowDialog
        // With true, both background checks post false, so the handler cannot clear the consent
        // recorded just below.
        updateAgreementFlag(isProtocolUpdateNotShowDialog)
        PreferManager.set("old_new_protocol_cache", true)

        // A count above zero with the flag cleared means the user agreed before and a document has
        // since changed. Example: first install has count 0, giving versionFlag 2; after agreeing
        // the count is 1; once the handler clears the flag, the next call gives versionFlag 1.
        val protocolIsUpdate = agreeCount > 0
        if (protocolIsUpdate) {
            show.versionFlag = 1
        }

        // The task completes only when await.onSuccess is called, which in the dialog branch
        // happens in the agree or refuse callback, so it stays pending until the user chooses.
        return Tasker.just(show)
                .hookMap { r, await ->
                    if (!isProtocolUpdateNotShowDialog) {
                        showHomePage(r, await, protocolIsUpdate)
                    } else {
                        // Stores the same consent keys as the dialog's agree path, without the
                        // lifecycle dispatch, monitoring event or listener calls.
                        mDeviceInnerService.setAgreeProtocol(true)
                        PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                        PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mInnerService.engineLanguage)
                        PreferManager.set(AGREE_TO_THE_AGREEMENT_COUNT, 1)
                        await.onSuccess(show)
                    }
                }.toTask()
    }

    private fun showHomePage(result: ProtocolShowResult, await: IAwait<ProtocolShowResult>, isProtocolUpdate: Boolean) {
        // Shared by agree and refuse; both write the same two keys before sending them to the
        // monitor service.
        val params = HashMap<String, Any>()
        AgreementSdk.getInstance().showHomePage(WeakReference(mAndroidService.activity), isProtocolUpdate, object : IPrivacyListener {
            override fun agree() {
                Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
                mDeviceInnerService.setAgreeProtocol(true)
                PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mInnerService.engineLanguage)
                PreferManager.set(AGREE_TO_THE_AGREEMENT_COUNT, 1)
                // For any other activity, the onAgreeProtocol dispatch happens at once instead of
                // waiting for the onCreate event.
                if (mAndroidService.activity != null && mAndroidService.activity.javaClass.simpleName == "StartupActivity") {
                    // 只有展示流程是StartupActivity的才会走到这里
                    mAndroidService.lifeCycle.onCreate.subscribe {
                        mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(false)
                    }
                } else {
                    mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(false)
                }
                result.isAccept = true
                params["event_name"] = "after_protocol"
                val eventPayload = JSONObject()
                eventPayload["uuid"] = DeviceUtil.getUUID()
                // Reason "1" marks agreement and "2" marks refusal in the after_protocol event.
                eventPayload["reason"] = "1"
                params["event_payload"] = eventPayload.toJSONString()
                Agl.d("protocol client_sdk_event-after_protocol-reason=1")
                mBigDataMonitorService.doMonitor("client_sdk_event", params)
                notifyListener(1)
                await.onSuccess(result)
            }

            override fun refuse() {
                Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
                result.isAccept = false
                params["event_name"] = "after_protocol"
                val eventPayload = JSONObject()
                eventPayload["uuid"] = DeviceUtil.getUUID()
                eventPayload["reason"] = "2"
                params["event_payload"] = eventPayload.toJSONString()
                Agl.d("protocol client_sdk_event-after_protocol-reason=2")
                mBigDataMonitorService.doMonitor("client_sdk_event", params)
                notifyListener(2)
                await.onSuccess(result)
            }

            override fun showPrivacyPolicy() {
                // Only privacy policy text is cached by showProtocolToType; user agreement text is
                // cached only through addProtocolToDatabase.
                if (TextUtils.isEmpty(privacyPolicyContent)) {
                    showProtocolToType(PRIVACY_POLICY)
                } else {
                    AgreementSdk.getInstance().showPrivacyPolicy(WeakReference(mAndroidService.activity), privacyPolicyContent)
                }
            }

            override fun showUserAgreement() {
                if (TextUtils.isEmpty(userAgreementContent)) {
                    showProtocolToType(USER_AGREEMENT)
                } else {
                    AgreementSdk.getInstance().showUserAgreement(WeakReference(mAndroidService.activity), userAgreementContent)
                }
            }
        })
    }

    /**
     * The translucent flag chooses between the SDK's translucent and NoTranslucent viewers; the
     * FormActivity and NoTranslucent variants show over the caller's activity instead of the
     * service's current one.
     */
    override fun showUserAgreement() {
        showProtocolToType(USER_AGREEMENT, WeakReference(mAndroidService.activity), true)
    }

    override fun showPrivacyPolicy() {
        showProtocolToType(PRIVACY_POLICY, WeakReference(mAndroidService.activity), true)
    }

    override fun showUserAgreementFormActivity(activity: Activity) {
        showProtocolToType(USER_AGREEMENT, WeakReference(activity), true)
    }

    override fun showPrivacyPolicyFormActivity(activity: Activity) {
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity), true)
    }

    override fun showUserAgreementNoTranslucent(activity: Activity) {
        showProtocolToType(USER_AGREEMENT, WeakReference(activity), false)
    }

    override fun showPrivacyPolicyNoTranslucent(activity: Activity) {
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity), false)
    }

    /**
     * Unlike showHomePage, nothing is written to preferences here; the result only reports the
     * choice and notifies listeners with 3 or 4.
     */
    override fun showOpenBidding(): ITask<ProtocolShowResult> {
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        return Tasker.just(ProtocolShowResult())
                .hookMap { result, await ->
                    AgreementSdk.getInstance().showOpenBidding(WeakReference(mAndroidService.activity), object : IPrivacyListener {
                        override fun agree() {
                            result.isAccept = true
                            notifyListener(3)
                            await.onSuccess(result)
                        }

                        override fun refuse() {
                            result.isAccept = false
                            notifyListener(4)
                            await.onSuccess(result)
                        }

                        override fun showPrivacyPolicy() {
                            showProtocolToType(PRIVACY_POLICY)
                        }

                        // The user agreement link does nothing in this dialog.
                        override fun showUserAgreement() {
                        }
                    })
                }.toTask()
    }

    /**
     * The age is passed to the SDK dialog, and the task resolves to true on agree and false on
     * refuse; it never fails from these callbacks.
     */
    override fun showAgeConfirm(age: Int): ITask<Boolean> {
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        return Tasker.empty<Unit>()
                .hookMap<Boolean> { _, await ->
                    AgreementSdk.getInstance().showAgeConfirm(WeakReference(mAndroidService.activity), object : IPrivacyListener {
                        override fun agree() {
                            notifyListener(5)
                            await.onSuccess(true)
                        }

                        override fun refuse() {
                            notifyListener(6)
                            await.onSuccess(false)
                        }

                        override fun showPrivacyPolicy() {

                        }

                        override fun showUserAgreement() {
                        }
                    }, age)
                }.toTask()
    }

    override fun getGameId(): String {
        return mDeviceInnerService.gameId
    }

    override fun getPublisher(): String {
        if (config != null && !TextUtils.isEmpty(config!!.publisher)) {
            return config!!.publisher
        }
        return ""
    }

    override fun registerProtocolListener(action1: Action1<Int>?) {
        if (action1 != null) {
            actionList.add(action1)
        }
    }

    override fun removeProtocolListener(action1: Action1<Int>?) {
        if (action1 != null) {
            actionList.remove(action1)
        }
    }

    /**
     * Calls listeners in registration order on whichever thread triggered the dialog callback.
     */
    fun notifyListener(type: Int) {
        for (listener in actionList) {
            listener.call(type)
        }
    }

    /**
     * After requestProtocol finishes on the main thread, the database is read again by language
     * plus type. A cached row is shown even when the server answered 207 or failed; the toast
     * appears only when no row exists for that key.
     */
    private fun showProtocolToType(docType: String, activityWrf: WeakReference<Activity>, isTranslucent: Boolean) {
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.engineLanguage)
        requestProtocol(docType).runOnMainThread(UIHandler.main()).taskMap {
            val bean = AppDatabase.getInstance().agreementDao
                    .getAgreementByLanguage(it.language + docType)
            if (bean != null) {
                if (docType == PRIVACY_POLICY) {
                    privacyPolicyContent = bean.content
                    if (isTranslucent) {
                        AgreementSdk.getInstance().showPrivacyPolicy(activityWrf, bean.content)
                    } else {
                        AgreementSdk.getInstance().showPrivacyPolicyNoTranslucent(activityWrf, bean.content)
                    }
                } else {
                    if (isTranslucent) {
                        AgreementSdk.getInstance().showUserAgreement(activityWrf, bean.content)
                    } else {
                        AgreementSdk.getInstance().showUserAgreementNoTranslucent(activityWrf, bean.content)
                    }
                }
            } else {
                // Shows the errorInfo set by getProtocolFromServer, such as
                // PROTOCOL_NOT_NEED_UPDATE, the server's info text or the gateway error message.
                Toast.makeText(mAndroidService.activity, it.errorInfo, Toast.LENGTH_SHORT).show()
            }
            Tasker.success(bean)
        }.await()
    }

    // 显示协议并同步协议和远程协议
    fun showProtocolToType(docType: String) {
        showProtocolToType(docType, WeakReference(mAndroidService.activity), true)
    }


    /**
     * 获取协议，先从数据库获取，再从网络获取更新
     *
     * @param docType 协议文档类型
     * @return protocol
     */
    private fun requestProtocol(docType: String): Tasker<ProtocolBean> {
        // The database key joins language and type with no separator, e.g. "en-US" and
        // "privacy_policy" give "en-USprivacy_policy", matching setLanguageAndCode in
        // addProtocolToDatabase.
        val language = getLanguage()
        return Tasker.empty<Any>().taskMap {
            val bean = AppDatabase.getInstance().agreementDao
                    .getAgreementByLanguage(language + docType)
            // With no cached row, an empty version is sent; with one, the cached version lets the
            // server answer 207 when nothing changed.
            if (bean == null) {
                getProtocolFromServer(language, docType, "")
            } else {
                getProtocolFromServer(language, docType, bean.version)
            }
        }
    }


    // 从服务器获取协议
    private fun getProtocolFromServer(language: String, docType: String, version: String): ITask<ProtocolBean> {
        val jsonObject = JSONObject()
        jsonObject["language_code"] = language
        jsonObject["version"] = version
        jsonObject["doc_type"] = docType
        jsonObject["publisher"] = config?.publisher
        jsonObject["game"] = getGameId()
        val requestInfo = IBaseGatewayService.GatewayRequestInfo()
        requestInfo.servicePath = GET_AGREEMENT_SERVER
        requestInfo.httpPath = GET_AGREEMENT_PATH
        requestInfo.setBody(jsonObject.toJSONString())

        // Every outcome, including transport errors, becomes a successful ProtocolBean, so callers
        // look at errorInfo and isUpdateFlag rather than handling failure.
        return Tasker.from(mGatewayService.distribute(requestInfo))
                .taskMap { res ->
                    val json = JSON.parseObject(res.body)
                    val info = json.getString("info")
                    val code = json.getInteger("code")
                    when {
                        // A changed version counts as an update only if the engine language still
                        // equals the one stored at consent. Example: agreed under "en", cached
                        // "3", server new_version "4", engine still "en" gives isUpdateFlag true.
                        // After a language switch, the new language is stored instead, so the
                        // switch alone does not force re-consent.
                        code != null && code == REQUEST_SUCCESS -> {
                            //请求成功
                            val bean = JSON.parseObject(res.body, UserAgreementBean::class.java)
                            val storedBean = addProtocolToDatabase(bean.getData(), language, docType)
                            if (!TextUtils.isEmpty(version)) {
                                if (version != bean.getData()?.new_version) {
                                    val agreeProtocolLanguage = PreferManager.get(AGREE_PROTOCOL_LANGUAGE, mPackageInnerService.engineLanguage)
                                    if (mPackageInnerService.engineLanguage == agreeProtocolLanguage) {
                                        storedBean.isUpdateFlag = true
                                    } else {
                                        PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mPackageInnerService.engineLanguage)
                                    }
                                }
                            }
                            Tasker.success(storedBean)
                        }
                        // 207 means the cached version is current; nothing is stored and the bean
                        // carries only the language and a marker.
                        code != null && code == PRIVACY_NOT_UPDATE_RESPONSE_CODE -> {
                            val bean = ProtocolBean()
                            bean.errorInfo = PROTOCOL_NOT_NEED_UPDATE
                            bean.language = language
                            Tasker.success(bean)
                        }
                        else -> {
                            // Any other code passes the server's info text through as the error.
                            val bean = ProtocolBean()
                            bean.errorInfo = info
                            bean.language = language
                            Tasker.success(bean)
                        }
                    }
                }.doOnError {
                    // Builds the error text from a string resource, adding code and pluginCode for
                    // gateway exceptions, e.g. "message(500,3)".
                    val bean = ProtocolBean()
                    bean.language = language
                    val errorMessage = mAndroidService.activity.resources.getString(R.string.protocol_third_server_error)
                    bean.errorInfo = if (it is IBaseGatewayService.GatewayEx) "$errorMessage(${it.code},${it.pluginCode})" else errorMessage
                    Tasker.success(bean)
                }.toTask()

    }

    //添加协议到数据库
    private fun addProtocolToDatabase(data: UserAgreementBean.DataEntity?, language: String, docType: String): ProtocolBean {
        val protocolBean = ProtocolBean()
        // Null data stores nothing and returns an empty bean, so the later database lookup falls
        // back to whatever row was cached before.
        if (data == null) return protocolBean

        protocolBean.setLanguageAndCode(language + docType)
        protocolBean.language = language
        protocolBean.content = data.content
        protocolBean.docType = docType
        protocolBean.version = data.new_version
        if (docType == PRIVACY_POLICY) {
            // Refreshes the dialog cache so later link taps in the consent dialog skip the
            // network.
            privacyPolicyContent = data.content
        } else {
            userAgreementContent = data.content
        }
        AppDatabase.getInstance().agreementDao.insert(protocolBean)
        return protocolBean
    }

    override fun onServiceUnload() {
    }

    /**
     * Database and SDK setup wait for the application create event; config!! assumes onServiceLoad
     * has already supplied config.
     */
    override fun onServiceStart() {
        //将初始化放在Application onCreate之后执行
        mAndroidService.lifeCycle.onApplicationCreate.subscribe {
            AppDatabase.getInstance(Utils.getApp()) // 初始化 数据库
            AgreementSdk.init(Utils.getApp(), mInnerService.engineLanguage, R.drawable.protocol_logo, mDeviceInnerService.isChineseMainland, config!!.isHideRejectBtn)
        }
    }

    //获取语言标志
    private fun getLanguage(): String {
        var language = mInnerService.engineLanguage
        // Falls back to the system locale as language-country, e.g. zh and CN give "zh-CN", or
        // just "zh" when the country is empty.
        if (TextUtils.isEmpty(language)) {
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
            val builder = StringBuilder(locale.language)
            if (!TextUtils.isEmpty(locale.country)) {
                builder.append("-")
                builder.append(locale.country)
            }
            language = builder.toString()
        }
        if (TextUtils.isEmpty(language)) {
            language = ""
        }
        return language
    }

    /**
     * Fetches both documents on separate sub-threads; each posts one message, so either document
     * changing can clear consent through the handler.
     */
    private fun updateAgreementFlag(isProtocolUpdateNotShowDialog: Boolean = false) {
        UIHandler.runOnSubThread {
            requestProtocol(USER_AGREEMENT)
                    .await { bean ->
                        val msg = handler.obtainMessage()
                        if (isProtocolUpdateNotShowDialog) {
                            msg.obj = false
                        } else {
                            msg.obj = bean.isUpdateFlag
                        }
                        handler.sendMessage(msg)
                    }
        }
        UIHandler.runOnSubThread {
            requestProtocol(PRIVACY_POLICY)
                    .await { bean ->
                        val msg = handler.obtainMessage()
                        if (isProtocolUpdateNotShowDialog) {
                            msg.obj = false
                        } else {
                            msg.obj = bean.isUpdateFlag
                        }
                        handler.sendMessage(msg)
                    }
        }
    }

    companion object {
        const val GET_AGREEMENT_SERVER = "dc-update"
        const val GET_AGREEMENT_PATH = "sdk/GetDocumentUrl"
        const val USER_AGREEMENT = "user_agreement"
        const val PRIVACY_POLICY = "privacy_policy"
        const val PROTOCOL_NOT_NEED_UPDATE = "protocol_not_need_update"
        /**
         * Gateway response codes: 0 is success and 207 is PRIVACY_NOT_UPDATE_RESPONSE_CODE,
         * checked in getProtocolFromServer.
         */
        const val REQUEST_SUCCESS = 0 // 远程请求成功
        const val PRIVACY_NOT_UPDATE_RESPONSE_CODE = 207
        // 是否同意协议
        const val IS_AGREE_TO_THE_AGREEMENT = "is_agree_to_the_agreement"
        // 同意协议时的引擎语言
        const val AGREE_PROTOCOL_LANGUAGE = "agree_protocol_language"
        // 同意协议的计数
        const val AGREE_TO_THE_AGREEMENT_COUNT = "gree_to_the_agreement_count"

    }

    /**
     * Built by fastjson through the annotated constructor from the publisher and
     * is_hide_reject_btn keys; the second is passed to AgreementSdk.init.
     */
    class Config @JSONCreator constructor(
            @param:JSONField(name = "publisher") val publisher: String,
            @param:JSONField(name = "is_hide_reject_btn") val isHideRejectBtn: Boolean
    )

}
