// Stand-in for the gateway's log and monitor upload services: registers with a GatewayServer
// (new LogUploads(server)) the handlers of the paths the log service posts to, /sdkerr/system,
// /sdkerr/event, /sdkerr/vital, /adtrace.v2/bigdata and /adtrace.v2/monitor. Each keeps what it is
// sent, per path, oldest first (an upload's "records", else the whole body), and answers code 0.
package com.dc.angry.stub.gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogUploads {
    private final Map<String, List<Object>> records = new ConcurrentHashMap<>();

    public LogUploads(GatewayServer server) {
        for (String path : new String[]{"/sdkerr/system", "/sdkerr/event", "/sdkerr/vital",
                "/adtrace.v2/bigdata", "/adtrace.v2/monitor"}) {
            server.handle(path, body -> keep(path, body));
        }
    }

    public List<Object> records(String path) {
        return records.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>()));
    }

    private JSONObject keep(String path, JSONObject body) {
        JSONArray sent = body.getJSONArray("records");
        records(path).addAll(sent == null ? List.of(body) : sent);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        return answer;
    }
}
