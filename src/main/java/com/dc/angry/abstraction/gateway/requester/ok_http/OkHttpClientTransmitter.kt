/*
 * Sends gateway requests as HTTPS POSTs through an OkHttp client and turns the replies into
 * gateway response objects. request() first compresses game bodies and sets a compress-type
 * header, then inside a task builds the URL, copies headers and enqueues the call. The callback
 * resolves the task with a response or an HttpRequestException. Health-check replies are judged
 * only by status and a gateway-code header, plain replies keep the body as text, and game replies
 * are decompressed by the type named in the response header. The companion caches one instance per
 * protocol.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.HttpRequestException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import com.dianchu.chaosgateway.MessageProtos
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 基于 http 协议的数据转发器实现：
 *    基于 OkHttpClient 实现
 */
class OkHttpClientTransmitter(connectTimeout: Int, requestTimeout: Int) : IOkHttpClientTransmitter {

    /**
     * Every request is posted with this JSON type, even when the body bytes are compressed.
     */
    private val JSON_MEDIA_TYPE: MediaType = MediaType.get("application/json; charset=utf-8")

    private var mOkHttpClient: OkHttpClient

    /**
     * Connect has its own limit, while call, read and write share requestTimeout, all in
     * milliseconds; for example requestTimeout 5000 caps the whole call at 5 s.
     */
    init {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)

        // The logging interceptor is only added in debug mode.
        if (Agl.isDebugMode()) {
            okHttpClientBuilder.addInterceptor(OkHttpLogInterceptor())
        }
        mOkHttpClient = okHttpClientBuilder.build()
        mOkHttpClient.retryOnConnectionFailure()
    }

    override fun request(
        url: String, port: String, requestInfo: IBaseGatewayService.GatewayRequestInfo
    ): ITask<IBaseGatewayService.GatewayRespondInfo> {

        // A null body becomes the bytes of an empty JSON object, so the POST always carries a
        // body. This runs when request() is called, not when the task runs.
        var newData = requestInfo.bodyByte ?: JSONObject().toJSONString().toByteArray()
        try {
            // Only game requests are compressed, and the header tells the gateway which type to
            // undo. Both steps change the caller's requestInfo.
            if (requestInfo.isGame){
                newData = GatewayAuxiliaryFunction.compress(newData)
                requestInfo.header["Gw-Compress-Type"] = GatewayAuxiliaryFunction.currentCompressType().name
            }

        }catch (e: Exception){
            // If compress throws, newData keeps the uncompressed bytes, so the header is dropped
            // to match them.
            requestInfo.header.remove("Gw-Compress-Type")
            AKLogger.warn("https compress failed: ${Log.getStackTraceString(e)}")
        }
        return Tasker.just {

            // 拼接url
            val httpUrl = StringBuilder()
            if (!url.startsWith("https://")){
                httpUrl.append("https://")
            }
            httpUrl.append(url)
            if (!TextUtils.isEmpty(port)){
                httpUrl.append(":" + port)
            }

            // 如果不是traefik网关且servicePath不为Null才拼接 ，因为traefik网关是不需要拼接servicePath这个字段
            val requestBuilder = Request.Builder()
            if (!requestInfo.isTraefikAndHttpRequest && !TextUtils.isEmpty(requestInfo.servicePath)) {
                if (!requestInfo.servicePath.startsWith("/")){
                    httpUrl.append("/")
                }
                httpUrl.append(requestInfo.servicePath)
            }

            if (!TextUtils.isEmpty(requestInfo.httpPath)){
                if (!requestInfo.httpPath.startsWith("/")){
                    httpUrl.append("/")
                }
                httpUrl.append(requestInfo.httpPath)
            }

            requestBuilder.url(httpUrl.toString())
            // Headers with a null or empty value are left out instead of being sent blank.
            requestInfo.header.forEach { (name, value) ->
                // 如果是空值直接跳过
                if (value.isNullOrEmpty()){
                    return@forEach
                }
                requestBuilder.addHeader(name, value)
            }


            // The built Request is the task's value and is handed to hookMap, which sends it.
            requestBuilder
                .post(RequestBody.create(JSON_MEDIA_TYPE, newData))
                .build()
        }
        .hookMap<IBaseGatewayService.GatewayRespondInfo> { request, await ->
           mOkHttpClient.newCall(request).enqueue(object : Callback {
               // Network errors and timeouts arrive here as IOException and fail the task with the
               // url and port attached.
               override fun onFailure(call: Call, e: IOException) {
                   await.onError(HttpRequestException.okhttpFailed(e.message, e, url, port))
               }
               override fun onResponse(call: Call, response: Response) {

                   // A non-2xx status is reported as a failure with the status message, and the
                   // body is not read but closed. Every other answer is closed once handled.
                   if (!response.isSuccessful){
                       response.close()
                       await.onError(HttpRequestException.okhttpFailed(response.message(), null, url, port))
                       return
                   }

                   // Everything after the status check is inside try, so any exception, including
                   // an unknown compress type, becomes unknownFailed. The finally block closes the
                   // response on every path, early returns included.
                   try{
                       val headers = response.headers()

                       val respondInfo = IBaseGatewayService.GatewayRespondInfo()

                       // A health check is one whose servicePath is "healthcheck" or whose
                       // httpPath is "ping". Its respondInfo is returned with no headers and no
                       // body.
                       if ("healthcheck" == requestInfo.servicePath || "ping" == requestInfo.httpPath){
                           // traefik网关是没有返回header里的gw-code字样的 所以就不判断header里是否有gw-code字样了
                           if (requestInfo.isTraefikAndHttpRequest) {
                               await.onSuccess(respondInfo)
                               return
                           }
                           // 获取请求头里的gw-code字样 如果没有代表这条线路也不通
                           var flag = 0
                           // flag counts which spelling of the gateway-code header is present;
                           // zero means this route gives no gateway answer.
                           if (!TextUtils.isEmpty(response.header("Gw-Code"))) flag++
                           if (!TextUtils.isEmpty(response.header("gw-code"))) flag++

                           if (flag == 0){
                                await.onError(HttpRequestException.okhttpFailed("response header not found key: gw-code", null, url, port))
                                return
                           }
                           await.onSuccess(respondInfo)
                           return
                       }

                       // All response headers are copied; for a repeated name, OkHttp's get keeps
                       // only the last value.
                       headers.names().forEach {
                           respondInfo.header[it] = headers.get(it)
                       }

                       // Non-game bodies are returned as text uncompressed; a null body leaves
                       // body null.
                       if (!requestInfo.isGame){
                           respondInfo.body = response.body()?.string()
                           await.onSuccess(respondInfo)
                           return
                       }

                       // The header value is uppercased with Locale.ROOT, so "gzip" matches GZIP.
                       // A missing or unknown value throws, and the message lists the response
                       // headers.
                       val compressType: MessageProtos.CompressType = when(response.header("Gw-Compress-Type")?.uppercase(Locale.ROOT)){
                           "ZSTD" -> MessageProtos.CompressType.ZSTD
                           "GZIP" -> MessageProtos.CompressType.GZIP
                           "NONE" -> MessageProtos.CompressType.NONE_COMPRESS
                           else -> throw UnsupportedOperationException("Compression method not defined (OkHttpClientTransmitter.request(...)): ${response.header("Gw-Compress-Type")} -header: {\n${respondInfo.header.entries.joinToString(", \n") { "${it.key}: ${it.value}" }}\n}")
                       }

                       // With no body, respondInfo.body stays unset. The decompressed bytes are
                       // turned into a String with the platform default charset.
                       response.body()?.bytes()?.apply {
                           respondInfo.body = String(getDataProcessorService().decompress(compressType, this))
                       }

                       await.onSuccess(respondInfo)
                   }catch (e: Exception){
                       await.onError(HttpRequestException.unknownFailed(e.message, e, url, port))
                   }finally {
                       response.close()
                   }
               }
           })
        }
        .toTask()
    }

    companion object {

        /**
         * Holds one shared transmitter per protocol for the life of the process.
         */
        private val transmitters: HashMap<ProtocolType, OkHttpClientTransmitter> = HashMap()

        /**
         * Only the first call for a protocol sets the timeouts. For example, a call with
         * 3000/10000 and then one with 5000/20000 both return the client built with 3000/10000.
         */
        fun getOkHttpClientTransmitter(
            protocol: ProtocolType, connectTimeout: Int, requestTimeout: Int): OkHttpClientTransmitter {

            var requester = transmitters[protocol]
            if (requester == null){
                requester = OkHttpClientTransmitter(connectTimeout, requestTimeout)
                transmitters[protocol] = requester
            }
            return requester
        }
    }

    /**=============================== 内部方法 ====================================*/


    private var mDataProcessorService: IDataProcessorService? = null
    /**
     * The service is looked up once and then reused; the !! throws if the lookup returns null.
     */
    internal fun getDataProcessorService(): IDataProcessorService {
        if (mDataProcessorService == null) mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService::class.java)
        return mDataProcessorService!!
    }

}
