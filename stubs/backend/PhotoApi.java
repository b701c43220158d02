// Backend replacement (stand-in for the app's servers): camp photo albums, favourites, face filter, photo orders and downloads of bought photos
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.Store.PhotoOrder;
import backend.Store.Student;

/**
 * Camp albums (seed campAlbums) belong to the children in them; paid albums sell each photo as SD (type 1), HD (2)
 * and FHD (3). An order is created unpaid and only {@link #markPaid} (a test's own call, standing in for the pay
 * provider's notice) pays it. A resolution's download is served only once an order of the user covering it is
 * paid; free albums serve the free picture (type 0).
 */
public class PhotoApi {

    static final String M = API + "api/mobile/v1/";
    static final String[] TIERS = {"", "sd", "hd", "fhd"};

    /** Seed shapes: an album and its photos (faces: the children in the picture). */
    static class Album {
        String albumId, albumName;
        int albumCreateTime, showFxPay;
        boolean pay, isPersonal;
        List<String> studentIds = new ArrayList<>();
        JsonArray packageList = new JsonArray();
        List<Photo> photos = new ArrayList<>();
    }

    static class Photo {
        String photoId, freePath;
        List<String> faces = new ArrayList<>();
        JsonObject sd, hd, fhd;
    }

    public static void register(BackendServer s) {
        s.on(M + "personal_album/have_albums", c -> map("haveAlbums", !albums(ClassApi.child(c), true).isEmpty()));
        s.on(M + "album/list", c -> page(c, albums(ClassApi.child(c), false)));
        s.on(M + "personal_album/list", c -> page(c, albums(ClassApi.child(c), true)));
        s.on(M + "favourite/list", PhotoApi::favourites);
        s.on(M + "photo/my_paid_list", PhotoApi::paid);
        s.on(M + "photo/star", c -> star(c, true));
        s.on(M + "photo/cancel_star", c -> star(c, false));
        s.on(M + "photo/batch_detail", PhotoApi::batchDetail);
        s.on(M + "photo/recognize_photo", PhotoApi::recognize);
        s.on(M + "order/pay", c -> order(c, 202));
        s.on(M + "order/fx_pay", c -> order(c, 30));
        s.on(M + "order/detail", c -> {
            PhotoOrder o = Store.photoOrders.get(c.str("orderId"));
            if (o == null || !o.userId.equals(c.session().userId)) throw new Fail("订单不存在");
            return map("id", o.id, "payStatus", o.paid ? 1 : 0);
        });
        s.on(M + "photo/download", PhotoApi::download);
    }

    /** The pay provider's notice that the order was paid (tests call this; the app cannot). */
    public static void markPaid(String orderId) {
        synchronized (Store.class) {
            Store.photoOrders.get(orderId).paid = true;
        }
    }

    /** The child's albums (personal ones or camp ones), newest first. */
    static List<Album> albums(Student st, boolean personal) {
        List<Album> out = new ArrayList<>();
        for (Album a : Store.seed("campAlbums", Album.class)) {
            if (a.studentIds.contains(st.id) && a.isPersonal == personal) out.add(a);
        }
        out.sort(Comparator.comparingInt((Album a) -> a.albumCreateTime).reversed());
        return out;
    }

    /** data {currentPage, perPage, month (yyyyMM, 0 all), name}: one page of the albums as the user sees them. */
    static Object page(Call c, List<Album> albums) {
        List<Map<String, Object>> all = new ArrayList<>();
        String name = c.str("name");
        int month = c.num("month", 0);
        for (Album a : albums) {
            java.time.LocalDate d = Instant.ofEpochSecond(a.albumCreateTime).atZone(ZoneId.of("GMT+8")).toLocalDate();
            if (!a.albumName.contains(name) || (month != 0 && d.getYear() * 100 + d.getMonthValue() != month)) continue;
            all.add(album(c, a, a.photos));
        }
        int per = Math.max(1, c.num("perPage", 3)), page = Math.max(1, c.num("currentPage", 1));
        return map("count", all.size(), "perPage", per, "currentPage", page, "lastPage", Math.max(1, (all.size() + per - 1) / per),
                "list", all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
    }

    static Map<String, Object> album(Call c, Album a, List<Photo> photos) {
        List<Object> list = new ArrayList<>();
        for (Photo p : photos) list.add(photo(c, a, p));
        return map("albumId", a.albumId, "albumName", a.albumName, "albumCreateTime", a.albumCreateTime, "pay", a.pay,
                "showFxPay", a.showFxPay, "isPersonal", a.isPersonal, "recognizeCount", 0, "recognizeAvatar", "",
                "packageList", a.packageList, "photoList", list);
    }

    /** A photo as the user sees it: favourite flag and, per resolution, price, pay status and path (with the paid order). */
    static Map<String, Object> photo(Call c, Album a, Photo p) {
        String user = c.session().userId;
        Map<String, Object> m = map("photoId", p.photoId, "freePath", p.freePath, "showFxPay", a.showFxPay,
                "isFavourite", Store.photoFavourites.getOrDefault(user, Set.of()).contains(p.photoId) ? 1 : 0);
        JsonObject[] tiers = {null, p.sd, p.hd, p.fhd};
        for (int t = 1; t <= 3; t++) {
            if (tiers[t] == null) continue;
            PhotoOrder o = paidOrder(user, p.photoId, t);
            m.put(TIERS[t], map("price", tiers[t].get("price").getAsInt(), "filename", tiers[t].get("filename").getAsString(),
                    "payStatus", o == null ? 0 : 1, "path", downloadUrl(c, p.photoId, t) + (o == null ? "" : "&orderId=" + o.id)));
        }
        if (!a.pay) m.put("freeFhd", map("filename", p.photoId + ".jpg", "path", downloadUrl(c, p.photoId, 0), "payStatus", 1, "price", 0));
        return m;
    }

    static String downloadUrl(Call c, String photoId, int type) {
        return c.origin() + M + "photo/download?photoId=" + photoId + "&type=" + type;
    }

    static PhotoOrder paidOrder(String userId, String photoId, int type) {
        for (PhotoOrder o : Store.photoOrders.values()) {
            if (o.paid && o.userId.equals(userId) && o.type == type && o.photoIds.contains(photoId)) return o;
        }
        return null;
    }

    /** Each album of the child that holds favourites of the user, with just those photos. */
    static Object favourites(Call c) {
        Set<String> fav = Store.photoFavourites.getOrDefault(c.session().userId, Set.of());
        List<Album> out = new ArrayList<>();
        for (Album a : albums(ClassApi.child(c), false)) {
            a.photos.removeIf(p -> !fav.contains(p.photoId));
            if (!a.photos.isEmpty()) out.add(a);
        }
        return page(c, out);
    }

    /** The photos of the user's paid orders, last bought first. */
    static Object paid(Call c) {
        List<Object> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        List<PhotoOrder> orders = new ArrayList<>(Store.photoOrders.values());
        java.util.Collections.reverse(orders);
        for (PhotoOrder o : orders) {
            if (!o.paid || !o.userId.equals(c.session().userId)) continue;
            for (String id : o.photoIds) {
                Object[] found = find(id);
                if (found != null && seen.add(id)) out.add(photo(c, (Album) found[0], (Photo) found[1]));
            }
        }
        return out;
    }

    /** {album, photo} of a photo id, or null. */
    static Object[] find(String photoId) {
        for (Album a : Store.seed("campAlbums", Album.class)) {
            for (Photo p : a.photos) if (p.photoId.equals(photoId)) return new Object[]{a, p};
        }
        return null;
    }

    static List<String> ids(Call c) {
        List<String> ids = new ArrayList<>();
        JsonArray arr = c.data().getAsJsonArray("photoIds");
        if (arr == null || arr.size() == 0) throw new Fail("请选择照片");
        for (JsonElement e : arr) {
            if (find(e.getAsString()) == null) throw new Fail("照片不存在");
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** data {photoIds}: added to (or taken from) the user's favourites. */
    static Object star(Call c, boolean add) {
        List<String> ids = ids(c);
        Set<String> fav = Store.photoFavourites.computeIfAbsent(c.session().userId, k -> new LinkedHashSet<>());
        if (add) fav.addAll(ids);
        else fav.removeAll(ids);
        return null;
    }

    /** data {photoIds}: those photos as the user sees them now. */
    static Object batchDetail(Call c) {
        List<Object> out = new ArrayList<>();
        for (String id : ids(c)) {
            Object[] found = find(id);
            out.add(photo(c, (Album) found[0], (Photo) found[1]));
        }
        return out;
    }

    /**
     * data {albumId, studentId, extension, photoBase64}: the album with the photos the child is in first
     * (recognizeCount of them); the uploaded face picture is kept and served as recognizeAvatar.
     */
    static Object recognize(Call c) {
        Student st = ClassApi.child(c);
        Album album = null;
        for (Album a : albums(st, false)) if (a.albumId.equals(c.str("albumId"))) album = a;
        if (album == null) throw new Fail("相册不存在");
        byte[] face;
        try {
            face = Base64.getMimeDecoder().decode(c.str("photoBase64"));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        if (face.length == 0) throw new Fail("请上传照片");
        String name = "face-" + Store.newId() + "." + (c.str("extension").isEmpty() ? "jpg" : c.str("extension"));
        Store.files.put(name, face);
        List<Photo> in = new ArrayList<>(), rest = new ArrayList<>();
        for (Photo p : album.photos) (p.faces.contains(st.id) ? in : rest).add(p);
        in.addAll(rest);
        Map<String, Object> m = album(c, album, in);
        m.put("recognizeCount", in.size() - rest.size());
        m.put("recognizeAvatar", c.origin() + "/files/" + name);
        return m;
    }

    /**
     * data {photoIds, type, payAgency}: an unpaid order of the photos not yet bought at that resolution, with what the
     * pay channel needs (WeChat app pay, or the mini program for fx_pay); nothing left to buy gives a paid order
     * (agency 10, status 1) at once. FHD photos reaching an album package (batchFhdNumber) cost its batchFhdPrice each.
     */
    static Object order(Call c, int agency) {
        int type = c.num("type", 0);
        if (type < 1 || type > 3) throw new Fail("请选择清晰度");
        PhotoOrder o = new PhotoOrder();
        o.id = Store.newId();
        o.userId = c.session().userId;
        o.type = type;
        for (String id : ids(c)) {
            Photo p = (Photo) find(id)[1];
            JsonObject tier = new JsonObject[]{null, p.sd, p.hd, p.fhd}[type];
            if (tier == null) throw new Fail("该照片不支持此清晰度");
            if (paidOrder(o.userId, id, type) != null) continue;
            o.photoIds.add(id);
            o.amount += tier.get("price").getAsInt();
        }
        JsonArray packages = type == 3 && !o.photoIds.isEmpty() ? ((Album) find(o.photoIds.get(0))[0]).packageList : new JsonArray();
        for (JsonElement e : packages) {
            JsonObject pack = e.getAsJsonObject();
            if (o.photoIds.size() >= pack.get("batchFhdNumber").getAsInt()) o.amount = pack.get("batchFhdPrice").getAsInt() * o.photoIds.size();
        }
        o.paid = o.photoIds.isEmpty();
        o.agency = o.paid ? 10 : agency;
        Store.photoOrders.put(o.id, o);
        Map<String, Object> m = map("amount", o.amount, "photoOrderId", o.id, "photoOrderPayAgency", o.agency,
                "photoOrderPayStatus", o.paid ? 1 : 0);
        if (agency == 30) {
            m.put("minAppId", "gh_camps_photo_pay");
            m.put("path", "pages/pay/index?orderId=" + o.id);
        } else {
            // The appid, partnerid and prepayid here are fixed or made up, and sign is random
            // rather than computed by WeChat Pay. The WeChat SDK cannot complete a payment with
            // this credential, so in this stub an order is only paid through markPaid.
            m.put("credential", map("wx", map("appid", "wx-camps-photo", "partnerid", "camps-photo", "prepayid", "prepay-" + o.id,
                    "noncestr", Store.random(8), "sign", Store.random(16), "timestamp", System.currentTimeMillis() / 1000)));
        }
        return m;
    }

    /** photoId, type (0 free), orderId: the picture, when free or when that paid order covers it. */
    static Object download(Call c) throws IOException {
        Object[] found = find(String.valueOf(c.params.get("photoId")));
        int type = c.params.containsKey("type") ? Integer.parseInt(c.params.get("type")) : -1;
        if (found == null || type < 0 || type > 3) return new Raw(404, "text/plain", new byte[0]);
        PhotoOrder o = Store.photoOrders.get(String.valueOf(c.params.get("orderId")));
        boolean allowed = type == 0 ? !((Album) found[0]).pay
                : o != null && o.paid && o.type == type && o.photoIds.contains(((Photo) found[1]).photoId);
        if (!allowed) return new Raw(403, "text/plain", "未购买".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        int size = new int[]{320, 640, 1280, 1920}[type];
        BufferedImage image = new BufferedImage(size, size * 3 / 4, BufferedImage.TYPE_INT_RGB);
        int color = ((Photo) found[1]).photoId.hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return new Raw(200, "image/jpeg", out.toByteArray());
    }
}
