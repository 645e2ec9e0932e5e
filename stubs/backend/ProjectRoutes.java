// Stand-in for the app's backend: orders and projects (designer, foreman, steward, craftsman, city
// operator): lists, nodes, schedule, acceptance, workers, materials, delays, penalties, added items,
// contracts and agreements.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ERR;
import static backend.BackendServer.Fail;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.at;
import static backend.BackendServer.filter;
import static backend.BackendServer.find;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.pager;
import static backend.BackendServer.put;
import static backend.BackendServer.str;
import static backend.BackendServer.where;
import static backend.MineRoutes.needRealName;
import static backend.MineRoutes.num;
import static backend.MineRoutes.tail;

final class ProjectRoutes {
    private ProjectRoutes() {
    }

    static void register(final BackendServer s) {
        lists(s);
        nodes(s);
        materials(s);
        delaysAndPlans(s);
        penaltiesAndItems(s);
        contracts(s);
        cases(s);
    }

    /** A grabbed order becomes an entry in the grabber's list: "grap" for design, "project" for building. */
    static void grabbed(BackendServer s, Req r, JsonObject o, String type) {
        JsonObject e = new JsonObject();
        e.addProperty("partnerId", r.uid());
        e.addProperty("list", "0".equals(type) ? "grap" : "project");
        e.addProperty("showType", 0);
        e.addProperty("flag", false);
        JsonObject order = o.deepCopy();
        for (String k : new String[]{"grabbedBy", "roles", "grapType"}) order.remove(k);
        order.addProperty("state", 0);
        e.add("order", order);
        JsonObject g = CoreRoutes.parse("{\"seleced\":0,\"partnerId\":" + r.uid() + ",\"type\":" + Integer.parseInt(type) + ",\"busiId\":" + o.get("id") + "}").getAsJsonObject();
        g.addProperty("grapTime", System.currentTimeMillis());
        g.addProperty("createTime", now());
        e.add("grap", g);
        JsonObject group = CoreRoutes.parse("{\"type\":\"0\",\"memberIds\":[" + r.uid() + "]}").getAsJsonObject();
        group.addProperty("groupName", str(o, "village") + "项目群");
        group.addProperty("village", str(o, "village"));
        s.add("groups", group);
        e.add("group", CoreRoutes.parse("{\"id\":" + group.get("id") + ",\"groupName\":" + group.get("groupName") + "}"));
        e.add("ht", CoreRoutes.parse("{\"state\":0,\"isUpload\":0}"));
        s.add("projects", e);
        JsonObject p = CoreRoutes.parse("{\"state\":0,\"orderrId\":" + o.get("id") + ",\"projectNum\":" + o.get("num") + "}").getAsJsonObject();
        p.addProperty("id", str(o, "projectId").isEmpty() ? 1000 + e.get("id").getAsLong() : o.get("projectId").getAsLong());
        p.addProperty("createTime", now());
        e.add("project", p);
    }

    static List<JsonObject> entries(BackendServer s, Req r, String list) {
        List<JsonObject> l = BackendServer.newest(where(s.coll("projects"), e -> str(e, "partnerId").equals(String.valueOf(r.uid())) && str(e, "list").equals(list)));
        return filter(l, r, "showType");
    }

    /** An entry as the lists show it: its node is the project's current node. */
    static JsonArray out(BackendServer s, JsonArray page) {
        JsonArray a = new JsonArray();
        for (JsonElement el : page) {
            JsonObject e = el.getAsJsonObject().deepCopy();
            List<JsonObject> ns = projectNodes(s, at(e, "project.id"));
            for (JsonObject n : ns) {
                e.add("node", n);
                if (num(n, "state") < 4) break;
            }
            a.add(e);
        }
        return a;
    }

    static List<JsonObject> projectNodes(BackendServer s, String projectId) {
        List<JsonObject> l = where(s.coll("nodes"), n -> str(n, "projectId").equals(projectId));
        l.sort(Comparator.comparingDouble(n -> num(n, "num")));
        return l;
    }

    static JsonObject node(BackendServer s, Req r) {
        return s.need("nodes", "id", r.s("nodeId"));
    }

    /** The entry of a project (any partner's), which holds the order and project state. */
    static JsonObject entryOf(BackendServer s, String projectId) {
        JsonObject e = find(s.coll("projects"), "project.id", projectId);
        if (e == null) throw new Fail(ERR, "项目不存在");
        return e;
    }

    static void setProjectState(BackendServer s, String projectId, int state) {
        for (JsonObject e : where(s.coll("projects"), e -> at(e, "project.id").equals(projectId))) {
            if (num(obj(e, "project"), "state") < state) obj(e, "project").addProperty("state", state);
        }
    }

    static JsonArray split(String list) {
        JsonArray a = new JsonArray();
        for (String p : list.split(",")) if (!p.trim().isEmpty()) a.add(p.trim());
        return a;
    }

    static JsonArray photos(BackendServer s, String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject p = find(s.coll("photos"), "id", id.trim());
            if (p != null) a.add(p.get("photoPath"));
        }
        return a;
    }

    /** Photos as YsImgList items. */
    static JsonArray imgList(BackendServer s, String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
            JsonObject p = find(s.coll("photos"), "id", id.trim());
            if (p == null) continue;
            JsonObject y = new JsonObject();
            y.addProperty("id", id.trim());
            y.addProperty("imageId", id.trim());
            y.add("imgPath", p.get("photoPath"));
            y.addProperty("createTime", System.currentTimeMillis());
            y.addProperty("state", 0);
            a.add(y);
        }
        return a;
    }

    // ------------------------------------------------------------ project lists

    static void lists(final BackendServer s) {
        s.on("/api2/ptr/grap/grapeds.koala", r -> {
            if (r.has("orderId") && !r.has("showType")) {
                JsonObject e = null;
                for (JsonObject o : where(s.coll("projects"), o -> str(o, "partnerId").equals(String.valueOf(r.uid())))) {
                    if (at(o, "order.id").equals(r.s("orderId"))) e = o;
                }
                if (e == null) throw new Fail(ERR, "没有找到该订单");
                if (num(e, "showType") != 0) throw new Fail(ERR, "项目已开始,不能取消");
                s.coll("projects").remove(e);
                JsonObject g = find(s.coll("grabOrders"), "id", r.s("orderId"));
                if (g != null) g.remove("grabbedBy");
                r.message = "取消成功";
                return null;
            }
            if ("0".equals(r.s("showType"))) r.p.remove("showType");
            return out(s, page(entries(s, r, "grap"), r));
        });
        s.on("/api2/project/grapeds.koala", r -> out(s, page(entries(s, r, "project"), r)));
        s.on("/api2/project/workerGetprojectList.koala", r -> {
            List<JsonObject> l = entries(s, r, "worker");
            for (JsonObject n : where(s.coll("nodes"), n -> n.has("workerIds") && n.getAsJsonArray("workerIds").contains(new JsonPrimitive(r.uid())))) {
                JsonObject e = find(s.coll("projects"), "project.id", str(n, "projectId"));
                boolean have = false;
                for (JsonObject x : l) have |= at(x, "project.id").equals(str(n, "projectId"));
                if (e != null && !have) l.add(e);
            }
            return out(s, page(l, r));
        });
        s.on("/api2/project/grapedsById", r -> out(s, arr(where(s.coll("projects"), e -> at(e, "project.id").equals(r.s("projectId"))))));
        s.on("/api2/ptr/grap/grapedsById", r -> out(s, arr(where(s.coll("projects"), e -> at(e, "order.id").equals(r.s("besorderId"))))));
        s.on("/api2/project/list", r -> out(s, page(where(s.coll("projects"), e -> str(e, "partnerId").equals(String.valueOf(r.uid()))), r)));
        s.onPrefix("/api2/project/detail/", r -> out(s, arr(java.util.Collections.singletonList(entryOf(s, tail(r, "/api2/project/detail/"))))).get(0));
        s.on("/api2/partner/getOrderList.koala", r -> {
            if (r.role() != 5) throw new Fail(ERR, "仅城市运营商可查看");
            return page(where(s.coll("cityOrders"), o -> str(o, "operatorId").equals(String.valueOf(r.uid()))), r);
        });
        BackendServer.Handler feifabao = r -> arr(where(s.coll("feifabao"), o -> str(o, "orderId").equals(r.s("ORDERID"))
                && str(o, "kind").equals(r.path.contains("match") ? "match" : "project")));
        s.on("/api2/FeiFaBao/projectList.koala", feifabao);
        s.on("/api2/FeiFaBao/matchProjectList.koala", feifabao);
        s.on("/api2/BudgetDecoration/getTicketAPIXCByorderID.koala", r -> s.need("budgets", "orderId", r.s("orderID")));
        s.onPrefix("/api2/project/budget/", r -> s.need("budgets", "orderId", tail(r, "/api2/project/budget/")));
        s.on("/api2/project/repair", r -> MineRoutes.addMine(s, r, "repairs", null));
        s.onPrefix("/api2/project/repair/add/", r -> MineRoutes.addMine(s, r, "repairs", null));
        s.onPrefix("/api2/project/repair/page/", r -> pager(s.mineOf("repairs", r), r));
    }

    // ------------------------------------------------------------ nodes, schedule, acceptance, workers

    static void nodes(final BackendServer s) {
        s.on("/api2/project/getNodes.koala", r -> {
            entryOf(s, r.s("projectId"));
            JsonArray list = new JsonArray();
            for (JsonObject n : projectNodes(s, r.s("projectId"))) {
                JsonObject o = new JsonObject();
                o.add("orderFunds", n.has("orderFunds") ? n.get("orderFunds") : new JsonPrimitive(""));
                o.add("nodeEvaluate", n.has("nodeEvaluate") ? n.get("nodeEvaluate") : new JsonPrimitive(""));
                o.add("node", n);
                list.add(o);
            }
            String orderId = at(entryOf(s, r.s("projectId")), "order.id");
            JsonArray tags = new JsonArray();
            for (JsonObject i : where(s.coll("addItems"), i -> str(i, "orderId").equals(orderId) && i.has("needDays") && !i.has("days"))) {
                JsonObject f = new JsonObject();
                f.add("itemListId", i.get("id"));
                f.addProperty("orderId", Long.parseLong(orderId));
                f.add("addItemName", i.get("remark"));
                tags.add(f);
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("success", tags.size() > 0);
            tag.add("data", tags);
            JsonObject d = new JsonObject();
            d.add("node", list);
            d.add("tag", tag);
            return d;
        });
        s.onPrefix("/api2/project/schedule/", r -> arr(projectNodes(s, tail(r, "/api2/project/schedule/"))));
        s.on("/api2/project/getHisNodes.koala", r -> arr(projectNodes(s, r.s("projectId"))));
        // the nodes after the given one (YanqiChangeActivity sends the node itself before them)
        s.on("/api2/NodeDetail/behindNodes.koala", r -> arr(where(arr(projectNodes(s, r.s("projectId"))), n -> num(n, "num") > r.i("num", 0))));
        s.on("/api2/NodeDetail/list.koala", r -> {
            node(s, r);
            return arr(filter(where(s.coll("nodeDetails"), d -> str(d, "nodeId").equals(r.s("nodeId"))), r, "type"));
        });
        s.on("/api2/NodeDetail/addPlan.koala", r -> {
            JsonObject n = node(s, r);
            JsonObject d = put(new JsonObject(), r, "nodeId", "des", "state");
            d.addProperty("type", "0");
            d.add("name", n.get("name"));
            StringBuilder ids = new StringBuilder();
            for (JsonElement e : r.json("photoIds")) if (e.isJsonObject()) ids.append(str(e.getAsJsonObject(), "photoId")).append(',');
            if (ids.length() == 0) throw new Fail(ERR, "请上传施工照片");
            d.add("imgPath", photos(s, ids.toString()));
            d.addProperty("userId", r.uid());
            r.message = "上传成功";
            return s.add("nodeDetails", d);
        });
        s.on("/api2/NodeDetail/addAccept.koala", r -> {
            JsonObject n = node(s, r);
            if (num(n, "state") != 3) throw new Fail(ERR, "该节点还未结束施工,不能验收");
            JsonObject d = put(new JsonObject(), r, "nodeId", "des", "content", "schemeId");
            d.addProperty("type", "1");
            d.add("name", n.get("name"));
            StringBuilder ids = new StringBuilder();
            for (JsonElement e : r.json("content")) ids.append(e.isJsonObject() ? str(e.getAsJsonObject(), "photoId") : e.getAsString()).append(',');
            d.add("imgPath", photos(s, ids.toString()));
            d.addProperty("userId", r.uid());
            n.addProperty("state", 4);
            if (r.has("schemeId")) n.addProperty("schemeId", r.i("schemeId", 0));
            r.message = "验收成功";
            return s.add("nodeDetails", d);
        });
        s.on("/api2/project/nodeConfirm.koala", r -> {
            JsonObject n = node(s, r);
            if (num(n, "state") > 1) throw new Fail(ERR, "该节点已开工");
            if (num(obj(entryOf(s, str(n, "projectId")), "project"), "state") <= 8) throw new Fail(ERR, "请在家装管家确认外部交底后进行开工");
            n.addProperty("state", 2);
            n.addProperty("realStartTime", now());
            r.message = "开工成功";
            return n;
        });
        s.on("/api2/project/nodeFinish.koala", r -> {
            JsonObject n = node(s, r);
            if (num(n, "state") != 2) throw new Fail(ERR, "该节点不在施工中");
            if (where(s.coll("nodeDetails"), d -> str(d, "nodeId").equals(str(n, "id")) && str(d, "type").equals("0")).isEmpty()) {
                return new JsonPrimitive("请先上传施工成果簿");
            }
            n.addProperty("state", 3);
            n.addProperty("realEndTime", now());
            return new JsonPrimitive("结束施工");
        });
        BackendServer.Handler exterior = r -> {
            entryOf(s, r.s("projectId"));
            if (!r.has("imgIds")) throw new Fail(ERR, "请上传外部交底图片");
            JsonObject x = put(new JsonObject(), r, "projectId", "imgIds", "remarks", "inputTime");
            x.addProperty("userId", r.uid());
            x.add("imgPath", photos(s, r.s("imgIds")));
            setProjectState(s, r.s("projectId"), 9);
            r.message = "提交成功";
            return s.add("exteriors", x);
        };
        s.on("/api2/project/exterior.koala", exterior);
        s.on("/api2/project/getExternalImgs.koala", r -> {
            List<JsonObject> xs = where(s.coll("exteriors"), x -> str(x, "projectId").equals(r.s("projectId")));
            JsonObject d = new JsonObject();
            JsonObject times = new JsonObject();
            List<JsonObject> ns = projectNodes(s, r.s("projectId"));
            times.addProperty("startTime", ns.isEmpty() ? "" : str(ns.get(0), "startTime"));
            times.addProperty("entTime", ns.isEmpty() ? "" : str(ns.get(ns.size() - 1), "entTime"));
            d.add("bespokeNodeDTO", times);
            if (xs.isEmpty()) {
                d.add("nodePhotosDTO", JsonNull.INSTANCE);
                return d;
            }
            JsonArray imgs = new JsonArray();
            for (JsonElement u : xs.get(xs.size() - 1).getAsJsonArray("imgPath")) {
                JsonObject i = new JsonObject();
                i.addProperty("imgpath", BackendServer.filePath(u.getAsString()));
                imgs.add(i);
            }
            d.add("nodePhotosDTO", imgs);
            JsonObject x = new JsonObject();
            x.add("remarks", xs.get(xs.size() - 1).get("remarks"));
            x.addProperty("createTime", str(xs.get(xs.size() - 1), xs.get(xs.size() - 1).has("createTime") ? "createTime" : "inputTime"));
            d.add("projectManageExteriorDTO", x);
            return d;
        });
        s.on("/api2/project/confirmDay.koala", r -> {
            for (JsonElement e : r.json("list")) if (num(e.getAsJsonObject(), "day") < 0) throw new Fail(ERR, "请填写增项施工天数");
            for (JsonElement e : r.json("list")) {
                JsonObject i = find(s.coll("addItems"), "id", str(e.getAsJsonObject(), "itemListId"));
                if (i != null) i.addProperty("days", (int) num(e.getAsJsonObject(), "day"));
            }
            r.message = "提交成功";
            return null;
        });
        // workers: the foreman's team, and who works on a node
        s.on("/api2/NodeWorker/getList.koala", r -> {
            JsonObject n = node(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject w : where(s.coll("workers"), w -> str(w, "foremanId").equals(String.valueOf(r.uid())))) out.add(worker(s, w, n));
            return out;
        });
        s.on("/api2/NodeWorker/getWorkerList.koala", r -> {
            JsonObject n = node(s, r);
            JsonArray out = new JsonArray();
            for (JsonElement id : ids(n)) {
                JsonObject w = find(s.coll("workers"), "userId", id.getAsString());
                if (w != null) out.add(worker(s, w, n));
            }
            return out;
        });
        s.on("/api2/NodeWorker/addWorker.koala", r -> {
            JsonObject n = node(s, r);
            JsonArray have = ids(n);
            for (String id : r.s("ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (find(s.coll("workers"), "userId", id.trim()) == null) throw new Fail(ERR, "工人不存在");
                JsonPrimitive p = new JsonPrimitive(Long.parseLong(id.trim()));
                if (!have.contains(p)) have.add(p);
            }
            r.message = "添加成功";
            return null;
        });
        s.on("/api2/NodeWorker/delete.koala", r -> {
            JsonArray have = ids(node(s, r));
            if (!have.remove(new JsonPrimitive(Long.parseLong(r.s("partnerId"))))) throw new Fail(ERR, "该工人不在此节点");
            r.message = "删除成功";
            return null;
        });
    }

    static JsonArray ids(JsonObject n) {
        if (!n.has("workerIds")) n.add("workerIds", new JsonArray());
        return n.getAsJsonArray("workerIds");
    }

    static JsonObject worker(BackendServer s, JsonObject w, JsonObject n) {
        JsonObject o = new JsonObject();
        o.add("userId", w.get("userId"));
        o.add("workType", w.get("workType"));
        o.addProperty("isSelect", ids(n).contains(new JsonPrimitive(w.get("userId").getAsLong())));
        JsonObject u = BackendServer.byId(s.users(), w.get("userId").getAsLong());
        JsonObject up = obj(u, "userPartner") == null ? new JsonObject() : obj(u, "userPartner").deepCopy();
        up.addProperty("name", str(u, "name"));
        up.addProperty("mobile", str(u, "mobile"));
        up.addProperty("headImg", str(u, "headImg"));
        o.add("user", up);
        return o;
    }

    // ------------------------------------------------------------ materials: requisition, arrival, acceptance

    static List<JsonObject> mats(BackendServer s, Req r) {
        String type = CoreRoutes.first(r, "material_type", "materialType");
        return where(s.coll("materials"), m -> str(m, "projectId").equals(r.s("projectId")) && (type.isEmpty() || str(m, "materialType").equals(type)));
    }

    /** Materials grouped by their requisition batch (timeId) as LingliaoBean. */
    static JsonArray groups(List<JsonObject> ms) {
        Map<String, JsonObject> g = new LinkedHashMap<>();
        for (JsonObject m : ms) {
            String key = str(m, "timeId");
            if (!g.containsKey(key)) {
                JsonObject b = new JsonObject();
                b.addProperty("timeId", (int) num(m, "timeId"));
                if (!str(m, "arrivalTime").isEmpty()) b.addProperty("arrivalTime", str(m, "arrivalTime"));
                b.addProperty("version", 0);
                b.addProperty("ischeck", false);
                b.addProperty("isSelsct", 0);
                b.add("materialArray", new JsonArray());
                g.put(key, b);
            }
            g.get(key).getAsJsonArray("materialArray").add(m);
        }
        JsonArray a = new JsonArray();
        for (JsonObject b : g.values()) a.add(b);
        return a;
    }

    static JsonObject mat(BackendServer s, Req r, JsonObject item) {
        String id = str(item, "id").isEmpty() ? str(item, "collectId") : str(item, "id");
        if (!id.isEmpty()) return s.need("materials", "id", id);
        for (JsonObject m : mats(s, r)) {
            if (str(m, "commodityId").equals(str(item, "commodityId")) && (str(item, "budgetDetailId").isEmpty() || str(m, "bdsId").equals(str(item, "budgetDetailId")))) return m;
        }
        throw new Fail(ERR, "材料不存在");
    }

    static void materials(final BackendServer s) {
        s.on("/api2/collectMaterial/findMaterialBytypeList.koala", r -> {
            List<JsonObject> ms = mats(s, r);
            double design = 0, budget = 0;
            for (JsonObject m : ms) {
                design += num(m, "designPrice") * num(m, "num");
                budget += num(m, "budgetPrice") * num(m, "num");
            }
            JsonObject d2 = new JsonObject();
            d2.addProperty("designAmount", MineRoutes.money(design));
            d2.addProperty("budgetAmount", MineRoutes.money(budget));
            r.top.add("data2", d2);
            return page(CoreRoutes.list(groups(ms)), r);
        });
        s.on("/api2/collectMaterial/confirmCollectMaterial.koala", r -> {
            boolean steward = r.role() == 2;
            JsonArray tags = new JsonArray();
            long time = System.currentTimeMillis() / 1000;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : r.json("list")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.has("materialArray")) items.add(g);
                else for (JsonElement x : g.getAsJsonArray("materialArray")) {
                    JsonObject item = x.getAsJsonObject();
                    if (g.has("arrivalTime")) item.add("arrivalTime", g.get("arrivalTime"));
                    items.add(item);
                }
            }
            for (JsonObject item : items) {
                JsonObject m = mat(s, r, item);
                if (steward) {
                    m.addProperty("isConfirm", 1);
                    m.addProperty("state", Math.max(1, (int) num(m, "state")));
                    if (!str(m, "addItemId").isEmpty()) {
                        JsonObject i = find(s.coll("addItems"), "id", str(m, "addItemId"));
                        if (i != null && !i.has("days")) {
                            i.addProperty("needDays", true);
                            JsonObject f = new JsonObject();
                            f.add("itemListId", i.get("id"));
                            f.addProperty("orderId", (int) num(i, "orderId"));
                            f.add("addItemName", i.get("remark"));
                            tags.add(f);
                        }
                    }
                } else {
                    if ("1".equals(str(m, "iscollect"))) throw new Fail(ERR, "材料已申请领取");
                    m.addProperty("iscollect", "1");
                    m.addProperty("collectNum", str(item, "num"));
                    m.addProperty("timeId", time);
                    m.addProperty("collecterId", r.uid());
                }
                if (!str(item, "arrivalTime").isEmpty()) m.addProperty(str(item, "isAddState").equals("1") || steward ? "supArrivalTime" : "arrivalTime", str(item, "arrivalTime"));
            }
            r.message = "提交成功";
            if (!steward) return null;
            JsonObject d = new JsonObject();
            d.addProperty("success", tags.size() > 0);
            d.add("data", tags);
            return d;
        });
        // Requisitioned materials; here iscollect tells whether all of it has been received.
        s.on("/api2/collectMaterial/findReceiveGoodsList.koala", r -> {
            List<JsonObject> ms = new ArrayList<>();
            for (JsonObject m : where(arr(mats(s, r)), m -> "1".equals(str(m, "iscollect")))) {
                JsonObject c = m.deepCopy();
                c.addProperty("iscollect", num(m, "isAll") == 2 ? "1" : "0");
                ms.add(c);
            }
            return page(CoreRoutes.list(groups(ms)), r);
        });
        // The app sends the received items as "collectIds" and their photos as "list".
        s.on("/api2/collectMaterial/confirmReceiveGoods.koala", r -> {
            List<JsonObject> ms = mats(s, r);
            for (JsonElement e : r.json("collectIds")) {
                JsonObject item = e.getAsJsonObject(), m = mat(s, r, item);
                if (!ms.contains(m)) throw new Fail(ERR, "材料类型不符");
                m.addProperty("arrivalQuantity", num(item, "arrivalQuantity"));
                m.addProperty("isAll", (int) num(item, "isAll"));
                m.addProperty("state", 2);
            }
            for (JsonElement e : r.json("list")) {
                JsonObject item = e.getAsJsonObject();
                mat(s, r, item).add("ysImgList", imgList(s, str(item, "file")));
            }
            r.message = "确认成功";
            return null;
        });
        s.on("/api2/collectMaterial/confirmArrivalTime.koala", r -> {
            for (JsonElement e : r.json("list")) {
                JsonObject item = e.getAsJsonObject();
                for (JsonObject m : where(s.coll("materials"), m -> str(m, "timeId").equals(str(item, "id")))) m.add("arrivalTime", item.get("arrivalTime"));
            }
            r.message = "确认成功";
            return null;
        });
        // Arrived materials; here iscollect tells whether they have been accepted.
        s.on("/api2/collectMaterial/findAccInsList.koala", r -> {
            List<JsonObject> a = new ArrayList<>();
            for (JsonObject m : where(arr(mats(s, r)), m -> num(m, "state") >= 2)) {
                JsonObject c = m.deepCopy();
                c.addProperty("iscollect", num(m, "isConfirm") == 1 ? "1" : "0");
                a.add(c);
            }
            return page(a, r);
        });
        s.on("/api2/collectMaterial/accInsGoods.koala", r -> {
            for (JsonElement e : r.json("list")) {
                JsonObject item = e.getAsJsonObject(), m = mat(s, r, item);
                if (num(m, "state") < 2) throw new Fail(ERR, "材料未到货,不能验收");
                m.addProperty("state", 3);
                m.addProperty("isConfirm", 1);
                if (item.has("file")) m.add("ysImgList", imgList(s, str(item, "file")));
            }
            r.message = "验收成功";
            return null;
        });
    }

    // ------------------------------------------------------------ delays, plan adjustment, design plan

    static void delaysAndPlans(final BackendServer s) {
        s.on("/api2/projectDeley/pageJson.koala", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : BackendServer.newest(where(s.coll("delays"), d -> str(d, "projectId").equals(r.s("projectId"))))) {
                JsonObject o = d.deepCopy();
                for (JsonObject n : projectNodes(s, str(d, "projectId"))) {
                    if (num(n, "num") != num(d, "num")) continue;
                    o.add("planStartTime", n.get("planStartTime"));
                    o.add("planEndTime", n.get("planEndTime"));
                }
                a.add(o);
            }
            return a;
        });
        s.on("/api2/projectDeley/add.koala", r -> {
            entryOf(s, r.s("projectId"));
            return s.add("delays", delay(s, new JsonObject(), r));
        });
        s.on("/api2/projectDeley/modify.koala", r -> delay(s, s.need("delays", "id", r.s("deleyId")), r));
        s.on("/api2/projectDeley/remove.koala", r -> {
            s.coll("delays").remove(s.need("delays", "id", r.s("deleyId")));
            r.message = "删除成功";
            return null;
        });
        s.on("/api2/NodeDetail/modifyNodeList.koala", r -> s.need("planChanges", "projectId", r.s("projectId")));
        s.on("/api2/NodeDetail/cancelModifyNode.koala", r -> {
            JsonObject c = s.need("planChanges", "projectId", r.s("projectId"));
            c.addProperty("modifyType", 1);
            r.message = "已放弃调整";
            return c;
        });
        s.on("/api2/NodeDetail/addModifyNode.koala", r -> {
            JsonObject c = s.need("planChanges", "projectId", r.s("projectId"));
            JsonArray dtos = new JsonArray();
            for (JsonElement e : r.json("list")) {
                JsonObject i = e.getAsJsonObject(), d = new JsonObject();
                d.add("name", i.get("name"));
                d.addProperty("num", (int) num(i, "num"));
                d.add("modifyStartTime", i.get("startTime"));
                d.add("modifyEndTime", i.get("endTime"));
                dtos.add(d);
            }
            if (dtos.size() == 0) throw new Fail(ERR, "请填写调整后的计划");
            c.add("bespokeModifyNodeDTOs", dtos);
            c.addProperty("modifyType", 2);
            c.addProperty("state", 1);
            r.message = "提交成功";
            return c;
        });
        s.on("/api2/project/getPlan.koala", r -> s.need("designPlans", "orderId", r.s("orderId")));
        s.on("/api2/signPlan/findByOrderId.koala", r -> s.need("signPlans", "orderId", r.s("orderId")));
        s.on("/api2/project/homeplan", r -> arr(where(s.coll("signPlans"), p -> myOrder(s, r, str(p, "orderId")))));
        s.on("/api2/signPlan/reminderOrder.koala", r -> {
            s.need("signPlans", "orderId", r.s("orderId"));
            JsonObject o = put(new JsonObject(), r, "orderId");
            o.addProperty("userId", r.uid());
            s.add("reminders", o);
            r.message = "催单成功";
            // SigningOrderFragment, the only caller, confirms the reminder when success is true
            // and the code reads the outcome with its mark ("催单成功!")
            r.code = r.message + "!";
            return null;
        });
    }

    static boolean myOrder(BackendServer s, Req r, String orderId) {
        return !where(s.coll("projects"), e -> str(e, "partnerId").equals(String.valueOf(r.uid())) && at(e, "order.id").equals(orderId)).isEmpty();
    }

    static JsonObject delay(BackendServer s, JsonObject d, Req r) {
        if (!r.has("des") && !d.has("des")) throw new Fail(ERR, "请填写延期原因");
        put(d, r, "projectId", "orderId", "name", "des", "isSign");
        if (r.has("num")) d.addProperty("num", r.i("num", 0));
        if (r.has("photoIds")) d.add("photos", imgList(s, r.s("photoIds")));
        d.addProperty("baseUrl", "");
        d.addProperty("state", 0);
        d.addProperty("userId", r.uid());
        if (r.has("list")) {
            JsonArray dtos = new JsonArray();
            for (JsonElement e : r.json("list")) {
                JsonObject i = e.getAsJsonObject(), o = new JsonObject();
                o.add("name", i.get("name"));
                o.addProperty("num", (int) num(i, "num"));
                o.add("deleyStartTime", i.get("startTime"));
                o.add("deleyEndTime", i.get("endTime"));
                dtos.add(o);
            }
            d.add("deleyModifyNodeDTOs", dtos);
        }
        r.message = "提交成功";
        return d;
    }

    // ------------------------------------------------------------ penalties and appeals, added items

    static void penaltiesAndItems(final BackendServer s) {
        s.on("/api2/ConstructionPunish/pageJson.koala", r -> pager(BackendServer.newest(where(s.coll("punishes"), p -> str(p, "orderId").equals(r.s("orderId")))), r));
        s.on("/api2/CivilizedConstructionCode/pageJson.koala", r -> pager(filter(where(s.coll("civilizedCodes"), c -> true), r, "state"), r));
        s.on("/api2/ConstructionPunish/create.koala", r -> {
            if (r.role() != 2) throw new Fail(ERR, "只有家装管家可以开具扣罚单");
            if (!r.has("violationsTypes")) throw new Fail(ERR, "请选择违规项目");
            JsonObject k = new JsonObject();
            k.addProperty("orderId", r.i("orderId", 0));
            put(k, r, "offenders", "offendersId", "offendersRole", "offendersRemark", "remark");
            k.addProperty("name", r.s("offenders"));
            k.addProperty("punishAmount", r.has("punishAmount") ? Double.parseDouble(r.s("punishAmount")) : 0);
            k.addProperty("appealTime", r.i("appealDeadline", 7));
            k.addProperty("state", 0);
            k.addProperty("complaintFlag", false);
            k.addProperty("isDetail", "0");
            k.addProperty("isSele", "0");
            k.addProperty("issuerId", r.uid());
            JsonArray list = new JsonArray();
            k.add("constructionPunishImages", split(r.s("images")));
            k.add("complaintRecordImages", new JsonArray());
            StringBuilder types = new StringBuilder(), titles = new StringBuilder();
            for (String id : r.s("violationsTypes").split(",")) {
                for (JsonElement c : s.coll("civilizedCodes")) {
                    for (JsonElement i : c.getAsJsonObject().getAsJsonArray("list")) {
                        if (!str(i.getAsJsonObject(), "id").equals(id.trim())) continue;
                        list.add(i);
                        if (types.indexOf(str(c.getAsJsonObject(), "name")) < 0) types.append(types.length() > 0 ? "," : "").append(str(c.getAsJsonObject(), "name"));
                        titles.append(titles.length() > 0 ? "," : "").append(str(i.getAsJsonObject(), "title"));
                    }
                }
            }
            if (list.size() == 0) throw new Fail(ERR, "违规项目不存在");
            k.addProperty("violationsTypes", types.toString());
            k.addProperty("violations", titles.toString());
            k.add("list", list);
            r.message = "提交成功";
            return s.add("punishes", k);
        });
        s.on("/api2/ComplaintRecord/pageJson.koala", r -> {
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            a.add(s.need("punishes", "id", r.s("constructionPunishId")));
            d.add("data", a);
            return d;
        });
        s.on("/api2/ComplaintRecord/create.koala", r -> {
            JsonObject k = s.need("punishes", "id", r.s("constructionPunishId"));
            if (k.get("complaintFlag").getAsBoolean()) throw new Fail(ERR, "该扣罚单已申诉");
            if (num(k, "state") != 0) throw new Fail(ERR, "该扣罚单不能申诉");
            if (!r.has("remark")) throw new Fail(ERR, "请填写申诉理由");
            k.add("complaintRecordImages", split(r.s("images")));
            k.addProperty("remark", r.s("remark"));
            k.addProperty("complaintFlag", true);
            k.addProperty("isDetail", "1");
            k.addProperty("state", 2);
            r.message = "申诉已提交";
            return k;
        });
        s.on("/api2/AddItemList/getListAddSubItem.koala", r -> arr(filter(where(s.coll("addItems"), i -> str(i, "orderId").equals(r.s("orderId"))), r, "itemType=type")));
        s.on("/api2/AddItemList/auditDesignItem.koala", r -> {
            JsonObject i = s.need("addItems", "id", r.s("id"));
            if (num(i, "state") == 7) throw new Fail(ERR, "该单据已作废");
            i.addProperty("state", r.i("state", 0));
            put(i, r, "isCycle", "cycleStartTime", "cycleEndTime");
            i.addProperty("updateTime", now());
            r.message = "操作成功";
            return i;
        });
    }

    // ------------------------------------------------------------ contracts, agreements

    static void contracts(final BackendServer s) {
        s.onPrefix("/api2/BespokeContract/list/", r -> {
            String[] t = r.path.substring("/api2/BespokeContract/list/".length()).replace(".koala", "").split("/");
            JsonObject d = new JsonObject();
            d.add("BespokeContract", arr(where(s.coll("contracts"), c -> str(c, "orderId").equals(t[0]) && (t.length < 2 || str(c, "tag").equals(t[1])))));
            return d;
        });
        s.onPrefix("/api2/project/compact/", r -> arr(where(s.coll("contracts"), c -> str(c, "orderId").equals(tail(r, "/api2/project/compact/")))));
        s.on("/api2/project/homepact", r -> arr(where(s.coll("contracts"), c -> myOrder(s, r, str(c, "orderId")))));
        s.on("/api2/BespokeContract/preview.koala", r -> {
            JsonArray out = new JsonArray();
            JsonObject c = s.need("contracts", "id", r.s("id"));
            if (c.has("papers")) for (JsonElement p : c.getAsJsonArray("papers")) {
                JsonObject i = new JsonObject();
                i.addProperty("imgpath", BackendServer.filePath(p.getAsString()));
                out.add(i);
            }
            return out;
        });
        s.on("/api2/BespokeContract/SavePaper.koala", r -> {
            JsonObject c = s.need("contracts", "id", r.s("id"));
            JsonArray p = photos(s, r.s("imageId"));
            if (p.size() == 0) throw new Fail(ERR, "请上传合同图片");
            c.add("papers", p);
            c.addProperty("isUpload", 1);
            c.addProperty("paperType", r.s("type"));
            r.message = "上传成功";
            return null;
        });
        s.on("/api2/ProjectAgreement/preview.koala", r -> new JsonPrimitive(str(agreement(s, r), "url")));
        s.on("/api2/ProjectAgreement/get.koala", r -> agreement(s, r));
        s.on("/api2/ProjectAgreement/sign.koala", r -> {
            needRealName(r);
            JsonObject a = agreement(s, r);
            a.addProperty("signState", "2");
            a.addProperty("signTime", now());
            a.addProperty("signerId", r.uid());
            // the project waits for this signature: the steward's letter (3 待监理签署责任书) or the
            // foreman's agreement (6 待工长签署协议书); signing moves it to the next step
            JsonObject e = null;
            for (JsonObject x : where(s.coll("projects"), x -> at(x, "project.id").equals(r.s("cid")))) {
                if (e == null || str(x, "partnerId").equals(String.valueOf(r.uid()))) e = x;
            }
            int waits = r.role() == 2 ? 3 : r.role() == 3 ? 6 : -1;
            if (e != null && waits > 0 && num(obj(e, "project"), "state") == waits) setProjectState(s, r.s("cid"), waits + 1);
            r.message = "签署成功";
            return new JsonPrimitive(str(a, "signUrl").isEmpty() ? str(a, "url") : str(a, "signUrl"));
        });
        s.onPrefix("/api2/ProjectAgreement/list/", r -> pager(where(s.coll("agreements"), a -> str(a, "cid").equals(tail(r, "/api2/ProjectAgreement/list/"))), r));
        s.on("/api2/UserPartnerAgreement/getSignState.koala", r -> new JsonPrimitive(str(cityAgreement(s, r), "state")));
        s.on("/api2/UserPartnerAgreement/preview.koala", r -> {
            JsonObject a = r.user == null ? null : cityAgreement(s, r);
            if (a == null || str(a, "state").equals("0")) throw new Fail(ERR, "暂无协议");
            return new JsonPrimitive(str(a, "url"));
        });
        s.on("/api2/UserPartnerAgreement/sign.koala", r -> {
            needRealName(r);
            JsonObject a = cityAgreement(s, r);
            if (str(a, "state").equals("0")) throw new Fail(ERR, "暂无协议");
            a.addProperty("state", "2");
            a.addProperty("signTime", now());
            r.message = "签署成功";
            return new JsonPrimitive(str(a, "url"));
        });
    }

    static JsonObject agreement(BackendServer s, Req r) {
        JsonObject a = find(s.coll("agreements"), "cid", r.s("cid"));
        if (a == null) throw new Fail(ERR, "暂无协议");
        return a;
    }

    static JsonObject cityAgreement(BackendServer s, Req r) {
        JsonObject a = find(s.coll("partnerAgreements"), "userId", String.valueOf(r.uid()));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("userId", r.uid());
            a.addProperty("state", "0");
            a.addProperty("url", "");
            s.add("partnerAgreements", a);
        }
        return a;
    }

    // ------------------------------------------------------------ designer cases

    static void cases(final BackendServer s) {
        s.on("/api2/scheme/designlist.koala", r -> {
            String designer = r.has("designId") ? r.s("designId") : String.valueOf(r.uid());
            return arr(BackendServer.newest(where(s.coll("cases"), c -> str(c, "userId").equals(designer))));
        });
        s.on("/api2/scheme/add.koala", r -> {
            if (!r.has("title")) throw new Fail(ERR, "请填写案例名称");
            JsonArray contents = new JsonArray();
            for (JsonElement e : r.json("content")) {
                JsonObject c = new JsonObject();
                c.add("des", e.getAsJsonObject().get("des"));
                c.add("imgPath", photos(s, str(e.getAsJsonObject(), "photoId")));
                contents.add(c);
            }
            if (contents.size() == 0) throw new Fail(ERR, "请上传案例图片");
            JsonObject c = r.has("id") ? s.need("cases", "id", r.s("id")) : new JsonObject();
            if (r.has("id") && !BackendServer.mine(c, r)) throw new Fail(ERR, "没有找到该案例");
            put(c, r, "title", "address", "area", "houseType");
            c.add("contents", contents);
            c.addProperty("state", 0);
            c.addProperty("stateDES", "");
            c.addProperty("userId", r.uid());
            r.message = "提交成功,请等待审核";
            return r.has("id") ? c : s.add("cases", c);
        });
        s.on("/api2/scheme/del.koala", r -> {
            JsonObject c = s.need("cases", "id", r.s("id"));
            if (!BackendServer.mine(c, r)) throw new Fail(ERR, "没有找到该案例");
            s.coll("cases").remove(c);
            r.message = "删除成功";
            return null;
        });
    }
}
