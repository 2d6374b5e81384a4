// Stand-in for the gateway's log and monitor upload services (GatewayServer registers it): the
// paths the log service posts to, /sdkerr/system, /sdkerr/event, /sdkerr/vital, /adtrace.v2/bigdata
// and /adtrace.v2/monitor. Each keeps what it is sent, per path, oldest first (an upload's
// "records", else the whole body), and answers code 0.
package com.dc.angry.stub.gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogUploads {
    public static final Map<String, List<Object>> RECORDS = new ConcurrentHashMap<>();

    static void register(GatewayServer server) {
        for (String path : new String[]{"/sdkerr/system", "/sdkerr/event", "/sdkerr/vital",
                "/adtrace.v2/bigdata", "/adtrace.v2/monitor"}) {
            server.handle(path, body -> keep(path, body));
        }
    }

    public static List<Object> records(String path) {
        return RECORDS.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static JSONObject keep(String path, JSONObject body) {
        JSONArray sent = body.getJSONArray("records");
        records(path).addAll(sent == null ? List.of(body) : sent);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        return answer;
    }
}
