/*
 * Part of the backend stand-in (stubs/host): the chat service's group roster that the chat SDK
 * stand-in (stubs/src/main/java/com/hyphenate/chat/EMGroupManager) asks through the proxy. It
 * answers from the same "groups" rows the app's backend paths keep, so a group the backend made
 * is one the chat screens know, and a rename or a leave done in the chat shows everywhere.
 */
package com.norrevo.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevo.host.HostServer;
import com.norrevo.host.J;
import com.norrevo.host.Reply;
import com.norrevo.host.Router;
import com.norrevo.host.State;

/** GET/PUT/DELETE /chatgroups/{id}[/users/{user}], GET /users/{user}/joined_chatgroups. */
public final class ChatServerApi {
    public static final String HOST = "im.chat.example";

    private ChatServerApi() {
    }

    public static void register(Router r, final HostServer h) {
        r.onHost(HOST, q -> {
            State s = h.state();
            String[] p = q.path.replaceAll("^/+", "").split("/");
            if (p.length == 3 && p[0].equals("users") && p[2].equals("joined_chatgroups")) {
                JsonArray a = new JsonArray();
                for (JsonObject g : s.t("groups")) if (MessageApi.everyone(g).contains(p[1])) a.add(roster(g));
                return Reply.json(a);
            }
            JsonObject g = p.length >= 2 && p[0].equals("chatgroups") ? s.get("groups", "group_id", p[1]) : null;
            if (g == null) return Reply.text(404, "no such group");
            String user = q.p("user");
            boolean owner = user.equals(J.s(g, "owner_id"));
            if (p.length == 2 && q.method.equals("GET")) return Reply.json(roster(g));
            if (p.length == 2 && q.method.equals("PUT")) {
                if (!owner) return Reply.text(403, "only the owner renames");
                g.addProperty("group_name", q.p("groupname"));
                return Reply.json(roster(g));
            }
            if (p.length == 2 && q.method.equals("DELETE")) {
                if (!owner) return Reply.text(403, "only the owner dissolves");
                s.t("groups").remove(g);
                return Reply.json(J.o("groupid", p[1]));
            }
            if (p.length == 4 && p[2].equals("users") && q.method.equals("DELETE")) {
                // A member leaves, or the owner removes one.
                if (!owner && !user.equals(p[3]) || p[3].equals(J.s(g, "owner_id"))) return Reply.text(403, "not allowed");
                JsonArray left = new JsonArray();
                for (JsonElement m : J.arr(g, "members")) if (!m.getAsString().equals(p[3])) left.add(m);
                g.add("members", left);
                return Reply.json(roster(g));
            }
            return Reply.text(404, "no such call");
        });
    }

    static JsonObject roster(JsonObject g) {
        JsonArray members = new JsonArray();
        for (String m : MessageApi.everyone(g)) members.add(m);
        return J.o("groupid", J.s(g, "group_id"), "groupname", J.s(g, "group_name"), "description",
                J.s(g, "group_desc"), "owner", J.s(g, "owner_id"), "members", members);
    }
}
