// Stand-in for the app's backend, which can't be had here (it dispatches orders to drivers): a
// small http server on this machine (loopback only) that answers the requests of the net layer
// (com.didi.sdk.foundation.net). start() points the net layer at it through the system property
// driver.backend.url that NetRequestManager reads. What a backend holds (drivers with their ID
// numbers, the home page's texts, the menu entries, activities, places, busy places, splash screens)
// comes from backend-data.json beside this file; the rest is the state that earlier requests left.
package backend;

import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public final class DriverBackendServer {

    /**
     * The system property that start() sets to the base URL on every call and that stop() clears,
     * so a reader finds a URL only while a server runs.
     */
    public static final String BACKEND_URL_PROPERTY = "driver.backend.url";

    /**
     * The server that start() made and stop() has not yet stopped; both touch it only under the
     * class lock, so concurrent start calls build at most one server.
     */
    private static DriverBackendServer running;

    private final HttpServer server;
    /**
     * Plain Gson with no naming policy: it writes the answer maps with their keys exactly as they
     * were put, and it parses request bodies and listen-mode JSON.
     */
    private final Gson gson = new Gson();

    /** The data file, relative to the project's folder (Maven's basedir, else the working folder). */
    static final String DATA_FILE = "stubs/backend/backend-data.json";

    /**
     * Loaded once in the constructor and only read afterwards; unlike the maps below, it keeps
     * nothing that requests change.
     */
    private final Data data;

    /** Each driver's last position (lat, lng) that a request carried, by token. */
    private final Map<String, double[]> positions = new ConcurrentHashMap<>();

    /** Online status of each driver, by token ("" when the request carries none). */
    private final Map<String, Integer> onlineStatus = new ConcurrentHashMap<>();

    /** When each online driver went online, and the time online before that (millis), by token. */
    private final Map<String, Long> onlineSince = new ConcurrentHashMap<>();
    private final Map<String, Long> onlineMillis = new ConcurrentHashMap<>();

    /** Refusals a driver may still make before refusing costs more. */
    static final int REFUSALS_PER_DRIVER = 3;

    /** The orders waiting for a driver or taken, by order id. */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /**
     * A token has no entry until its first refusal request: merge then stores REFUSALS_PER_DRIVER
     * - 1, and each later refusal lowers the count by one, never below 0. With 3, successive
     * refusals answer 2, 1, 0, 0.
     */
    private final Map<String, Integer> refusalsLeft = new ConcurrentHashMap<>();

    /** Each driver's listen-mode filter settings (the JSON of fiter_data), by token. */
    private final Map<String, String> listenModes = new ConcurrentHashMap<>();

    /** The busy places that the heat map recommends to drivers. */
    private final java.util.List<HotSpot> hotSpots = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A busy place: its hot tag, where it is and its feature tags. */
    static final class HotSpot {
        final String hotTag;
        final double lat;
        final double lng;
        /**
         * Each tag becomes one {"name": tag} entry in the recommend answer.
         */
        final String[] featureTags;

        HotSpot(String hotTag, double lat, double lng, String[] featureTags) {
            this.hotTag = hotTag;
            this.lat = lat;
            this.lng = lng;
            this.featureTags = featureTags;
        }
    }

    /** What the backend holds, as backend-data.json gives it (its keys are the fields' names in snake case). */
    static final class Data {
        /**
         * Each field starts empty here, so a key missing from the file leaves an empty list or a
         * default Home rather than null, because Gson builds Data through its no-argument
         * constructor.
         */
        List<Driver> drivers = new ArrayList<>();
        Home home = new Home();
        List<Map<String, Object>> menu = new ArrayList<>();
        List<Map<String, Object>> acts = new ArrayList<>();
        List<Place> places = new ArrayList<>();
        List<HotSpot> busyPlaces = new ArrayList<>();
        List<Map<String, Object>> splashScreens = new ArrayList<>();
        /**
         * Read from recommend_radius_metres: the farthest a busy place may be from the driver to
         * be recommended, and the heat map's radius when a request names none.
         */
        double recommendRadiusMetres;
        /**
         * Converted to metres a minute for the heat map's arrival time: 30 km/h gives 30 * 1000 /
         * 60 = 500 m a minute.
         */
        double drivingSpeedKmh;
        /**
         * Sent back as delay_millis by dGetHotMapRecommend, after conversion to milliseconds.
         */
        long hotMapRefreshSeconds;
        /**
         * Sent back unchanged as time_interval by dGeoReverse.
         */
        long placeRefreshSeconds;
    }

    /** A driver: the id, phone number and ID number the backend knows. */
    static final class Driver {
        String driverId;
        String phone;
        String idNum;
    }

    /** The home page's title and its subtitle. */
    static final class Home {
        String title;
        String subTitle;
    }

    /** A named place for reverse geocoding: its city and district, where it is and how far it reaches. */
    static final class Place {
        String poiName;
        String city;
        String cityName;
        String districtCode;
        double lat;
        double lng;
        /**
         * A position farther than this from the place's point never resolves to the place.
         */
        double radiusMetres;
    }

    /** An order a passenger placed: where from and to, and the driver who took it (null: none yet). */
    static final class Order {
        final String oid;
        final String pushToken;
        final String from;
        final String to;
        /**
         * Set only by dStriveOrder, only while still null, and never cleared. It is volatile so
         * that handler threads reading it without the lock see the driver who won.
         */
        volatile String driver;
        /** 0 waiting for a driver; then 1 going to the passenger, 2 arrived, 4 on the trip, 5 finished, 7 cancelled by the driver, 11 by the passenger. */
        volatile int status;
        /** Where the driver was when the trip began, and the fare once its charging ended (null before). */
        volatile double[] beginPosition;
        /**
         * Recomputed by every dEndCharge call from beginPosition; dFinishOrder refuses the order
         * while it is null.
         */
        volatile String fare;

        /**
         * A new order starts with no driver, state 0, and no begin position or fare.
         */
        Order(String oid, String pushToken, String from, String to) {
            this.oid = oid;
            this.pushToken = pushToken;
            this.from = from;
            this.to = to;
        }
    }

    /**
     * Reads the data file before it binds a port, so a missing or malformed file fails here with
     * an exception. The busy places from the file seed hotSpots, and placeHotSpot adds to that
     * list later.
     */
    private DriverBackendServer(int port) throws IOException {
        // basedir comes from the system properties when set, else the working folder is used, so
        // the relative DATA_FILE resolves in either case.
        File file = new File(System.getProperty("basedir", "."), DATA_FILE);
        // The snake-case policy maps each JSON key to its field: recommend_radius_metres fills
        // recommendRadiusMetres and busy_places fills busyPlaces.
        data = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Data.class);
        hotSpots.addAll(data.busyPlaces);
        // Bound to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A cached pool gives each concurrent request its own thread, so handlers run in parallel
        // and share state only through the concurrent maps, the copy-on-write list and the
        // per-order locks.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "driver-backend");
            // Daemon threads do not keep the JVM alive; main therefore joins its own thread to
            // keep a standalone server running.
            t.setDaemon(true);
            return t;
        }));
        // One context at the root receives every path; apiName then picks out the api meant.
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on the loopback address (port 0: any free port) once, and points the net
     * layer at it. Returns the running server.
     */
    public static synchronized DriverBackendServer start(int port) throws IOException {
        // A later call returns the running server with its state intact and ignores its port
        // argument.
        if (running == null) {
            running = new DriverBackendServer(port);
            running.server.start();
        }
        // Set on every call, not only the first, so the property points at the server again even
        // if something cleared it.
        System.setProperty(BACKEND_URL_PROPERTY, running.getBaseUrl());
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            // Stops at once without waiting for open exchanges. The next start builds a new
            // server, which re-reads the data file and begins with no orders, positions or
            // statuses.
            running.server.stop(0);
            running = null;
            System.clearProperty(BACKEND_URL_PROPERTY);
        }
    }

    /**
     * A passenger places an order: it waits for the drivers, who pull, grab or refuse it. The push
     * token is what the order's push carries.
     */
    public void placeOrder(String oid, String pushToken, String from, String to) {
        // An order with the same id is replaced, so its driver, state and fare start over.
        orders.put(oid, new Order(oid, pushToken, from, to));
    }

    /** The passenger cancels the order (before its trip has ended): its driver's next state query finds it gone. */
    public void cancelByPassenger(String oid) {
        Order order = orders.get(oid);
        // Only states 0, 1, 2 and 4 change; an order that is finished (5) or already cancelled (7
        // or 11) keeps its state.
        if (order != null && order.status < 5) {
            order.status = 11;
        }
    }

    /** The order's state: 0 waiting, 1 going to the passenger, 2 arrived, 4 on the trip, 5 finished, 7 or 11 cancelled; -1 unknown. */
    public int orderStatus(String oid) {
        Order order = orders.get(oid);
        return order == null ? -1 : order.status;
    }

    /**
     * The filter settings (fiter_data JSON: title, switches, traffic-control dates) that the
     * backend offers the driver of that token until the driver changes them.
     */
    public void setListenMode(String driverToken, String fiterDataJson) {
        // Stored as text. dGetListenMode parses it again on each request, and the driver's own
        // dSetListenMode overwrites it.
        listenModes.put(driverToken, fiterDataJson);
    }

    public String getListenMode(String driverToken) {
        return listenModes.get(driverToken);
    }

    /** A place where orders are many: the recommend request offers it to drivers, nearest first. */
    public void placeHotSpot(String hotTag, double lat, double lng, String... featureTags) {
        // Added to a copy-on-write list, so a request iterating the spots at the same time sees
        // either the old list or the new one, never a partial one.
        hotSpots.add(new HotSpot(hotTag, lat, lng, featureTags));
    }

    public String getBaseUrl() {
        // The port is read back from the bound address, so after a start with port 0 this gives
        // the port the system chose.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Gathers every parameter into one map: the query string first, then the body (a JSON object
     * or a form), whose keys override the query's. answer() builds the reply, and every reply,
     * error or not, goes out with HTTP status 200 and its outcome in the errno field.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = readBody(exchange.getRequestBody());
        // A JSON body's values become text through String.valueOf, and Gson reads JSON numbers as
        // doubles, so a JSON 1 reaches the handlers as "1.0".
        if (contentType != null && contentType.startsWith("application/json")) {
            Map<?, ?> json = gson.fromJson(body, Map.class);
            // An empty body parses to null and leaves only the query's parameters.
            if (json != null) {
                for (Map.Entry<?, ?> e : json.entrySet()) {
                    params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        } else {
            parseForm(body, params);
        }
        Map<String, Object> answer = answer(apiName(exchange.getRequestURI().getPath()), params);
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A trace id sent with the request is echoed back unchanged; a request without one gets no
        // such header.
        String traceId = exchange.getRequestHeaders().getFirst("didi-header-rid");
        if (traceId != null) {
            exchange.getResponseHeaders().set("didi-header-rid", traceId);
        }
        // The length is the UTF-8 byte count, not the character count, so answers with non-ASCII
        // text are not cut short.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The api's name: the path's segment before a trailing "index", e.g. dGetOnlineStatus. */
    static String apiName(String path) {
        // Walks the segments from the end and skips empty ones and "index":
        // "/a/dGetOnlineStatus/index" and "/a/dGetOnlineStatus/" both give dGetOnlineStatus, while
        // "/" gives "", which answer() reports as an unknown api.
        String[] parts = path.split("/");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!parts[i].isEmpty() && !"index".equals(parts[i])) {
                return parts[i];
            }
        }
        return "";
    }

    /**
     * Dispatches on the api name and identifies the driver by the token parameter; with no token
     * it uses "", so all token-less requests share one driver's state. The order apis follow the
     * states strive 0 to 1, dArrived 1 to 2, dBeginCharge 2 to 4, dEndCharge sets the fare, and
     * dFinishOrder 4 to 5; a call out of this order gets errno 13059.
     */
    private Map<String, Object> answer(String api, Map<String, String> params) {
        String driver = params.getOrDefault("token", "");
        // Any api that carries both lat and lng records the position before the switch runs, so
        // dGeoReverse, dGetHotMapRecommend and dBeginCharge in the same request already see it; a
        // value that fails to parse is stored as 0.
        if (params.containsKey("lat") && params.containsKey("lng")) {
            positions.put(driver, new double[]{parseDouble(params.get("lat")), parseDouble(params.get("lng"))});
        }
        switch (api) {
            case "dSetOnlineStatus": {
                // A missing or non-integer value gives null and the 1001 error, and the stored
                // status stays as it was.
                Integer status = parseInt(params.get("online_status"));
                if (status == null) {
                    return error(1001, "online_status missing");
                }
                onlineStatus.put(driver, status);
                // Only 1 counts as online, and any other number ends the online period.
                // putIfAbsent keeps the first start time, so sending 1 again does not restart the
                // clock.
                if (status == 1) {
                    onlineSince.putIfAbsent(driver, System.currentTimeMillis());
                } else {
                    // Going offline adds the finished period to the total; going offline again
                    // while already offline adds nothing.
                    Long since = onlineSince.remove(driver);
                    if (since != null) {
                        onlineMillis.merge(driver, System.currentTimeMillis() - since, Long::sum);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("online_status", status);
                return ok(data);
            }
            case "dGetOnlineStatus": {
                Map<String, Object> data = new LinkedHashMap<>();
                // A driver the server has never seen is offline (0).
                data.put("online_status", onlineStatus.getOrDefault(driver, 0));
                // the app's GetOnlineStatusResponse reads the state as is_online
                data.put("is_online", onlineStatus.getOrDefault(driver, 0));
                return ok(data);
            }
            case "dPullOrder":
            case "dOrderCard": {
                Order order = orders.get(params.getOrDefault("oid", ""));
                // An untaken order is shown to any driver, and a taken one only to its taker. Its
                // state is not checked, so a cancelled order is still shown.
                if (order == null || (order.driver != null && !order.driver.equals(driver))) {
                    return error(1002, "order is gone");
                }
                return ok(orderData(order));
            }
            case "dStriveOrder": {
                Order order = orders.get(params.getOrDefault("oid", ""));
                if (order == null || order.status == 11) {
                    return error(15005, "order cancelled");
                }
                // The lock makes the take one step: of two drivers striving at once, only the
                // first to enter sets itself, and the other then finds a different driver and gets
                // 15004. A driver who already holds the order just gets its data again.
                synchronized (order) {
                    if (order.driver == null && order.status == 0) {
                        order.driver = driver;
                        order.status = 1;
                    }
                }
                if (!driver.equals(order.driver)) {
                    return error(15004, "order taken by another driver");
                }
                return ok(orderData(order));
            }
            case "dQueryStriveStatus": {
                // answered as the strive is (BroadOrderStriveResult reads the errno): won, taken, cancelled, or still waiting (15011)
                Order order = orders.get(params.getOrDefault("oid", ""));
                if (order == null || order.status == 11) {
                    return error(15005, "order cancelled");
                }
                // Until some driver has taken the order, the result stays pending (15011).
                if (order.driver == null) {
                    return error(15011, "waiting for the result");
                }
                return order.driver.equals(driver) ? ok(orderData(order)) : error(15004, "order taken by another driver");
            }
            case "talmeDexDispatch": {
                Order order = orders.get(params.getOrDefault("oid", ""));
                if (order == null) {
                    return error(1002, "order is gone");
                }
                // merge uses its second argument only as the first value; the function ignores it
                // and lowers the stored count. The count belongs to the driver rather than the
                // order, and the answer is ok even when no refusals are left.
                int left = refusalsLeft.merge(driver, REFUSALS_PER_DRIVER - 1, (a, b) -> Math.max(0, a - 1));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("can_refuse_order_num", left);
                Map<String, Object> answer = ok(data);
                // The order id is echoed at the top level next to errno, outside data.
                answer.put("oid", order.oid);
                return answer;
            }
            case "dGetListenMode": {
                Map<String, Object> data = new LinkedHashMap<>();
                String fiterData = listenModes.get(driver);
                if (fiterData != null) {
                    // Parsed back to a JsonElement so Gson writes it as nested JSON rather than a
                    // quoted string; with no settings stored, data stays an empty object.
                    data.put("fiter_data", gson.fromJson(fiterData, com.google.gson.JsonElement.class));
                }
                return ok(data);
            }
            case "dSetListenMode": {
                String fiterData = params.get("fiter_data");
                Object parsed;
                try {
                    // Anything that is not a JSON object counts as missing (bad syntax or an array
                    // throws, the literal null gives null), and the stored settings stay as they
                    // were.
                    parsed = fiterData == null ? null : gson.fromJson(fiterData, com.google.gson.JsonObject.class);
                } catch (RuntimeException e) {
                    parsed = null;
                }
                if (parsed == null) {
                    return error(1001, "fiter_data missing");
                }
                // The raw text is kept, not the parsed object.
                listenModes.put(driver, fiterData);
                return ok(new LinkedHashMap<String, Object>());
            }
            case "dHeatMapRecommend": {
                // The search point comes from this request; missing or unparsable coordinates give
                // 0.
                double lat = parseDouble(params.get("lat"));
                double lng = parseDouble(params.get("lng"));
                java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
                for (HotSpot spot : hotSpots) {
                    // Spots beyond the configured radius are skipped; the distance is computed
                    // again for the item below.
                    if (metres(lat, lng, spot.lat, spot.lng) > data.recommendRadiusMetres) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("hot_tag", java.util.Collections.singletonMap("text", spot.hotTag));
                    item.put("distance", (int) Math.round(metres(lat, lng, spot.lat, spot.lng)));
                    java.util.List<Map<String, Object>> tags = new java.util.ArrayList<>();
                    for (String tag : spot.featureTags) {
                        tags.add(java.util.Collections.singletonMap("name", tag));
                    }
                    item.put("feature_tags", tags);
                    list.add(item);
                }
                // Sorted by the rounded metres. List.sort is stable, so spots at equal distance
                // keep list order, with spots from the file before those added later.
                list.sort(java.util.Comparator.comparingInt(m -> (Integer) m.get("distance")));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("recommend_list", list);
                return ok(data);
            }
            case "dIndex": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("title", this.data.home.title);
                data.put("sub_title", this.data.home.subTitle);
                data.put("has_more", false);
                return ok(data);
            }
            case "dGetIndexMenu": {
                // an entry's value_of names the driver's state that gives its value: the hours online, the orders finished
                List<Map<String, Object>> menu = new ArrayList<>();
                // Each entry is copied before value_of is removed, so the file's menu keeps
                // value_of for the next request. An entry with an unrecognised value_of goes out
                // without a value.
                for (Map<String, Object> entry : data.menu) {
                    Map<String, Object> item = new LinkedHashMap<>(entry);
                    Object valueOf = item.remove("value_of");
                    if ("online_hours".equals(valueOf)) {
                        long now = System.currentTimeMillis();
                        // The total is the finished periods plus the running one; when the driver
                        // is offline, the default of now makes the running part 0. Example:
                        // 5,400,000 ms stored plus 1,800,000 ms since going online gives 7,200,000
                        // ms, written as "2.0".
                        long millis = onlineMillis.getOrDefault(driver, 0L) + now - onlineSince.getOrDefault(driver, now);
                        item.put("value", String.format(java.util.Locale.ROOT, "%.1f", millis / 3600000.0));
                    } else if ("finished_orders".equals(valueOf)) {
                        // Counts every order this driver took that reached state 5, over all
                        // orders placed since start.
                        item.put("value", String.valueOf(orders.values().stream()
                                .filter(o -> driver.equals(o.driver) && o.status == 5).count()));
                    }
                    menu.add(item);
                }
                return ok(java.util.Collections.singletonMap("data_info", menu));
            }
            case "dGetIndexActs":
                return ok(java.util.Collections.singletonMap("cards", data.acts));
            case "dGetSplashScreen":
                // Here data is the list itself, not an object that holds it.
                return ok(data.splashScreens);
            case "dGeoReverse": {
                double[] at = positions.get(driver);
                Place place = null;
                for (Place p : data.places) {
                    // With no known position d is Double.MAX_VALUE, which is above any finite
                    // radius, so the answer is 1004.
                    double d = at == null ? Double.MAX_VALUE : metres(at[0], at[1], p.lat, p.lng);
                    // Among the places whose radius covers the position, the nearest wins; on a
                    // tie the earlier place in the file stays.
                    if (d <= p.radiusMetres && (place == null || d < metres(at[0], at[1], place.lat, place.lng))) {
                        place = p;
                    }
                }
                if (place == null) {
                    return error(1004, "no place known at the driver's position");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", 1);
                data.put("poi_name", place.poiName);
                data.put("city", place.city);
                data.put("city_name", place.cityName);
                data.put("district_code", place.districtCode);
                data.put("time_interval", this.data.placeRefreshSeconds);
                return ok(data);
            }
            case "dGetHotMapRecommend": {
                double[] at = positions.get(driver);
                // Uses the last stored position, which may come from an earlier request.
                HotSpot spot = at == null ? null : nearestHotSpot(at[0], at[1], data.recommendRadiusMetres);
                if (spot == null) {
                    return error(1004, "no busy place near the driver");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                // The hot tag followed by the formatted distance, for example the tag then "850
                // m".
                data.put("text", spot.hotTag + " " + distanceText(metres(at[0], at[1], spot.lat, spot.lng)));
                // Converted from seconds, so 30 gives 30000.
                data.put("delay_millis", this.data.hotMapRefreshSeconds * 1000);
                return ok(data);
            }
            case "dHeatMap": {
                double lat = parseDouble(params.get("lat"));
                double lng = parseDouble(params.get("lng"));
                double radius = parseDouble(params.get("distance"));
                // The distance parameter is the search radius; a value of 0 or a missing or
                // unparsable one falls back to the configured radius.
                HotSpot spot = nearestHotSpot(lat, lng, radius > 0 ? radius : data.recommendRadiusMetres);
                Map<String, Object> data = new LinkedHashMap<>();
                if (spot != null) {
                    double metres = metres(lat, lng, spot.lat, spot.lng);
                    Map<String, Object> center = new LinkedHashMap<>();
                    center.put("DistDesc", distanceText(metres));
                    // Metres divided by metres a minute, rounded up. For example, at 30 km/h (500
                    // m a minute), 1,240 m gives ceil(2.48) = "3 min".
                    center.put("EtaDesc", (int) Math.ceil(metres / (this.data.drivingSpeedKmh * 1000 / 60)) + " min");
                    data.put("DispCenter", center);
                }
                // With no spot in range, data is an empty object.
                return ok(data);
            }
            case "dValidateIdCard": {
                // id_num arrives RSA-encrypted and base64-encoded, and any failure to decrypt
                // gives "".
                String idNum = decrypt(params.get("id_num"));
                String driverId = params.getOrDefault("driver_id", "");
                for (Driver d : data.drivers) {
                    // With a driver_id the driver is found by id, otherwise by phone. The ID
                    // number must belong to that same entry and is compared ignoring case.
                    if ((driverId.isEmpty() ? d.phone.equals(params.get("phone")) : d.driverId.equals(driverId))
                            && d.idNum.equalsIgnoreCase(idNum)) {
                        return ok(new LinkedHashMap<String, Object>());
                    }
                }
                return error(1005, "The ID number is not the driver's");
            }
            case "dOrderDetail": {
                // Only the driver who took the order gets its details; anyone else gets 1002.
                Order order = driversOrder(params, driver);
                if (order == null) {
                    return error(1002, "order is gone");
                }
                return ok(servingOrderData(order));
            }
            case "dArrived":
                return moveOrder(params, driver, 1, 2);
            case "dBeginCharge": {
                // moveOrder already checks that the driver took the order and that it is in state
                // 2; the position is recorded only when that move succeeded.
                Map<String, Object> answer = moveOrder(params, driver, 2, 4);
                Order order = orders.get(params.getOrDefault("oid", ""));
                if (order != null && Integer.valueOf(0).equals(answer.get("errno"))) {
                    // The last stored position, possibly from this request. It is null when the
                    // driver never sent one, which makes the fare the base 8.00.
                    order.beginPosition = positions.get(driver);
                }
                return answer;
            }
            case "dEndCharge": {
                Order order = driversOrder(params, driver);
                // The trip must be running. Calling again recomputes the fare from the current
                // position, and the state stays 4.
                if (order == null || order.status != 4) {
                    return error(13059, "order status changed");
                }
                // If the begin and end points are 3.2 km apart, the fare is 8.0 + 2.0 * 3.2,
                // written as "14.40".
                order.fare = fare(order.beginPosition, positions.get(driver));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("total_fee", order.fare);
                data.put("total_fee_text", "Fare");
                return ok(data);
            }
            case "dFinishOrder": {
                Order order = driversOrder(params, driver);
                // Needs the fare that dEndCharge sets, so finishing straight after dBeginCharge
                // gets 13059.
                if (order == null || order.status != 4 || order.fare == null) {
                    return error(13059, "order status changed");
                }
                order.status = 5;
                return ok(new LinkedHashMap<String, Object>());
            }
            case "dCancelOrder": {
                Order order = driversOrder(params, driver);
                // Only a taken order before its trip (state 1 or 2) can be cancelled by the
                // driver; states 4, 5, 7 and 11 are all at least 4 and are refused.
                if (order == null || order.status >= 4) {
                    return error(13059, "order status changed");
                }
                order.status = 7;
                return ok(new LinkedHashMap<String, Object>());
            }
            case "dQueryOrderState": {
                List<Map<String, Object>> states = new ArrayList<>();
                // Comma-separated ids; a missing or empty oids gives one entry whose oid is "".
                for (String oid : params.getOrDefault("oids", "").split(",")) {
                    Order order = orders.get(oid);
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("oid", oid);
                    boolean servedByDriver = order != null && driver.equals(order.driver);
                    // is_legal is 1 only for this driver's own order in states 1 to 5. An unknown
                    // id reports order_status 0, the same as a waiting order.
                    state.put("is_legal", servedByDriver && order.status >= 1 && order.status <= 5 ? 1 : 0);
                    state.put("order_status", order == null ? 0 : order.status);
                    states.add(state);
                }
                // A single id answers with its state as data itself, while several ids are wrapped
                // in a list under orders.
                if (states.size() == 1) {
                    return ok(states.get(0));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("orders", states);
                return ok(data);
            }
            case "dGetOrderFinalDetail": {
                Order order = driversOrder(params, driver);
                if (order == null) {
                    return error(1002, "order is gone");
                }
                Map<String, Object> data = servingOrderData(order);
                // Adds the route under from and to, beside the from_addr and to_addr keys, and
                // adds the fare once dEndCharge has set it.
                data.put("from", order.from);
                data.put("to", order.to);
                if (order.fare != null) {
                    data.put("total_fee", order.fare);
                }
                return ok(data);
            }
            case "dCheckVoiceRecord": {
                Map<String, Object> data = new LinkedHashMap<>();
                // Always an empty list.
                data.put("record_list", new ArrayList<Object>());
                return ok(data);
            }
            default:
                // The 404 goes in errno; the HTTP status is still 200.
                return error(404, "unknown api: " + api);
        }
    }

    /** The busy place nearest to a point, within a radius in metres; null when none is. */
    private HotSpot nearestHotSpot(double lat, double lng, double radius) {
        // A linear scan over all spots. The strict less-than keeps the earlier spot on a tie, and
        // a radius of 0 matches only a spot at the exact point.
        HotSpot nearest = null;
        for (HotSpot spot : hotSpots) {
            double d = metres(lat, lng, spot.lat, spot.lng);
            if (d <= radius && (nearest == null || d < metres(lat, lng, nearest.lat, nearest.lng))) {
                nearest = spot;
            }
        }
        return nearest;
    }

    private static String distanceText(double metres) {
        // Below 1000 m the distance is rounded to whole metres, otherwise it is shown in
        // kilometres to one decimal: 999.6 gives "1000 m" and 1530 gives "1.5 km".
        return metres < 1000 ? Math.round(metres) + " m" : String.format(java.util.Locale.ROOT, "%.1f km", metres / 1000);
    }

    /** A number the app encrypted for the passport (RsaEncryptUtil), read with the passport stand-in's private key. */
    private static String decrypt(String base64) {
        try {
            // The padding must match the one the encrypting side used, or doFinal throws.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, RsaEncryptUtil.getKeyPair().getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The order if it is this driver's (taken by the driver), else null. */
    private Order driversOrder(Map<String, String> params, String driver) {
        Order order = orders.get(params.getOrDefault("oid", ""));
        // Only the driver who took the order gets it; an untaken order has a null driver and
        // yields null.
        return order != null && driver.equals(order.driver) ? order : null;
    }

    /** Moves the driver's order from one state to the next; an order in another state is refused as changed. */
    private Map<String, Object> moveOrder(Map<String, String> params, String driver, int from, int to) {
        Order order = driversOrder(params, driver);
        if (order == null) {
            return error(1002, "order is gone");
        }
        // Checking and setting the state under the order's lock makes them one step, so of two
        // concurrent calls for the same move one succeeds and the other gets 13059.
        synchronized (order) {
            if (order.status != from) {
                return error(13059, "order status changed");
            }
            order.status = to;
        }
        return ok(new LinkedHashMap<String, Object>());
    }

    /** A fare of 8.00 and 2.00 a kilometre between where the trip began and where it ended. */
    static String fare(double[] begin, double[] end) {
        // A missing position on either end counts as 0 km, giving "8.00".
        double km = begin == null || end == null ? 0 : metres(begin[0], begin[1], end[0], end[1]) / 1000;
        // Locale.ROOT keeps the decimal point a dot whatever the default locale is.
        return String.format(java.util.Locale.ROOT, "%.2f", 8.0 + 2.0 * km);
    }

    /** The order as the serving flow reads it (its id, state, route). */
    private static Map<String, Object> servingOrderData(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        // The keys differ from orderData's: order_id, from_addr and to_addr are the names the
        // serving flow reads.
        data.put("order_id", order.oid);
        data.put("order_status", order.status);
        data.put("from_addr", order.from);
        data.put("to_addr", order.to);
        return data;
    }

    private static Map<String, Object> orderData(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        // oid, push_token, from and to are the names the dispatch apis (pull, card, strive) answer
        // with.
        data.put("oid", order.oid);
        data.put("push_token", order.pushToken);
        data.put("from", order.from);
        data.put("to", order.to);
        return data;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        // errno 0 marks success; callers must read it, because the HTTP status is always 200.
        m.put("errno", 0);
        m.put("errmsg", "ok");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> error(int errno, String errmsg) {
        // An error carries no data key.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", errno);
        m.put("errmsg", errmsg);
        return m;
    }

    private static double parseDouble(String s) {
        try {
            // null or unparsable text gives 0, so missing coordinates count as the point 0,0.
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The distance in metres between two points (haversine, on a sphere of the earth's radius). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula: for example, a latitude difference of 0.01 degrees gives about 1,112
        // m.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 6371000 is the earth's mean radius in metres.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Integer parseInt(String s) {
        try {
            // null or non-integer text gives null, which the callers treat as missing.
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until the stream ends, which for an exchange is the end of the request body.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        // Pairs are split on "&", and only the first "=" splits a pair: "a=1&b" gives a="1" and
        // b="", and "k=x=y" gives k="x=y". A later repeat of a key replaces the earlier value.
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            // Turns "+" into a space and %xx escapes into UTF-8 text; a malformed escape throws,
            // and then the raw text is kept.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Runs the server alone: java backend.DriverBackendServer [port]. */
    public static void main(String[] args) throws Exception {
        // The port comes from the first argument, else 0 (any free port); an argument that is not
        // a number throws NumberFormatException.
        DriverBackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("driver backend at " + server.getBaseUrl());
        // The server threads are daemons, so the main thread waits forever to keep the process
        // alive until it is interrupted or killed.
        Thread.currentThread().join();
    }
}
