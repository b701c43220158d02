// Backend replacement (stand-in for the app's servers): class spaces (spaces, folders, uploaded files, face search)
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Clazz;
import backend.Store.Space;
import backend.Store.SpaceFile;
import backend.Store.User;

/**
 * A teacher of a class makes spaces for it, folders (three deep) and uploads into them (images and documents as
 * multipart files kept under /files/, videos as storage keys); parents see the spaces shared with them
 * (studentPermission 1) of their child's class. Lists are sorted by orderByType 1 update time, 2 creation time (both
 * newest first) or 3 name. A teacher's uploads may take 2 GiB. The face search is a plain stand-in for the face
 * engine: a photo finds the pictures of the space with the same content.
 */
public class SpaceApi {

    static final long QUOTA = 2L * 1024 * 1024 * 1024;

    public static void register(BackendServer s) {
        String t = API + "app/teacher/v1/class_space/";
        s.on(t + "get_space_list", SpaceApi::teacherSpaces);
        s.on(t + "create_space", c -> save(c, null));
        s.on(t + "edit_space", c -> save(c, space(c, ClassApi.teacher(c))));
        s.on(t + "space_detail", c -> detail(space(c, ClassApi.teacher(c))));
        s.on(t + "delete_space", SpaceApi::deleteSpace);
        s.on(t + "get_file_list", c -> files(c, space(c, ClassApi.teacher(c))));
        s.on(t + "create_directory", SpaceApi::createFolder);
        s.on(t + "rename_directory", SpaceApi::rename);
        s.on(t + "delete_directory", c -> delete(c, "directoryId"));
        s.on(t + "delete_file", c -> delete(c, "fileId"));
        s.on(t + "upload_file", SpaceApi::upload);
        s.on(t + "upload_video", SpaceApi::uploadVideo);
        s.on(t + "face_group_list", c -> faceGroups(space(c, ClassApi.teacher(c)), null));
        s.on(t + "recognize_photo", c -> recognize(c, space(c, ClassApi.teacher(c))));
        String p = API + "v1/class_space/";
        s.on(p + "get_space_list", SpaceApi::parentSpaces);
        s.on(p + "get_file_list", c -> files(c, shared(c)));
        s.on(p + "face_group_list", c -> faceGroups(shared(c), ClassApi.child(c).id));
        s.on(p + "recognize_photo", c -> recognize(c, shared(c)));
    }

    // ---- who sees what

    /** data spaceId: a space of a class the teacher teaches. */
    static Space space(Call c, User teacher) {
        Space sp = Store.spaces.get(c.str("spaceId"));
        if (sp == null) throw new Fail("空间不存在");
        ClassApi.taught(sp.classId, teacher);
        return sp;
    }

    /** data spaceId, studentId: a space shared with the parents of the child's class. */
    static Space shared(Call c) {
        Space sp = Store.spaces.get(c.str("spaceId"));
        if (sp == null || sp.studentPermission != 1 || !sp.classId.equals(ClassApi.child(c).classId)) throw new Fail("空间不存在");
        return sp;
    }

    /** A folder or file (data key) of a space the teacher teaches. */
    static SpaceFile entry(Call c, String key, User teacher) {
        SpaceFile f = Store.spaceFiles.get(c.str(key));
        if (f == null) throw new Fail("文件不存在");
        ClassApi.taught(Store.spaces.get(f.spaceId).classId, teacher);
        return f;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static <T> void sort(List<T> list, int orderByType, java.util.function.Function<T, String> name,
                         java.util.function.ToLongFunction<T> created, java.util.function.ToLongFunction<T> updated) {
        if (orderByType == 3) list.sort(Comparator.comparing(name));
        else list.sort(Comparator.comparingLong(orderByType == 2 ? created : updated).reversed());
    }

    // ---- spaces

    static Map<String, Object> spaceItem(Space sp) {
        Clazz cl = Store.classes.get(sp.classId);
        User u = Store.users.get(sp.createUserId);
        return map("id", sp.id, "name", sp.name, "type", sp.studentPermission == 1 ? 2 : 1, "createUserId", sp.createUserId,
                "createUserName", u == null ? "" : u.name, "createTime", sp.createTime,
                "classList", List.of(map("classId", cl.id, "className", cl.name, "gradeName", cl.gradeName)));
    }

    static Object list(List<Space> spaces, int orderByType, Object teacherUsed) {
        sort(spaces, orderByType, sp -> sp.name, sp -> sp.createTime, sp -> sp.updateTime);
        List<Object> out = new ArrayList<>();
        for (Space sp : spaces) out.add(spaceItem(sp));
        return map("spaceList", out, "teacherUsedStorage", teacherUsed);
    }

    /** data = {classIds, orderByType}: the spaces of those of the teacher's classes, and what the teacher's uploads take. */
    static Object teacherSpaces(Call c) {
        User t = ClassApi.teacher(c);
        List<String> classIds = new ArrayList<>();
        if (c.data().has("classIds") && c.data().get("classIds").isJsonArray()) {
            for (JsonElement e : c.data().getAsJsonArray("classIds")) classIds.add(e.getAsString());
        }
        List<Space> spaces = new ArrayList<>();
        for (Space sp : Store.spaces.values()) {
            Clazz cl = Store.classes.get(sp.classId);
            if (classIds.contains(sp.classId) && cl != null && cl.teacherIds.contains(t.id)) spaces.add(sp);
        }
        return list(spaces, c.num("orderByType", 1), used(t.id));
    }

    /** data = {studentId, orderByType}: the spaces of the child's class shared with parents. */
    static Object parentSpaces(Call c) {
        String classId = ClassApi.child(c).classId;
        List<Space> spaces = new ArrayList<>();
        for (Space sp : Store.spaces.values()) if (sp.studentPermission == 1 && sp.classId.equals(classId)) spaces.add(sp);
        return list(spaces, c.num("orderByType", 1), 0);
    }

    /** data = {classId, name, description, studentPermission} (and spaceId when editing). */
    static Object save(Call c, Space edited) {
        User t = ClassApi.teacher(c);
        Clazz cl = ClassApi.clazz(c, t);
        if (c.str("name").isEmpty()) throw new Fail("请输入空间名称");
        Space sp = edited;
        if (sp == null) {
            sp = new Space();
            sp.id = Store.newId();
            sp.createUserId = t.id;
            sp.createTime = now();
            Store.spaces.put(sp.id, sp);
        }
        sp.classId = cl.id;
        sp.name = c.str("name");
        sp.description = c.str("description");
        sp.studentPermission = c.num("studentPermission", 0);
        sp.updateTime = now();
        return map("spaceId", sp.id);
    }

    static Object detail(Space sp) {
        Map<String, Object> d = spaceItem(sp);
        d.put("description", sp.description);
        d.put("studentPermission", sp.studentPermission);
        return d;
    }

    /** data spaceId: only the teacher who made a space deletes it, with all in it. */
    static Object deleteSpace(Call c) {
        User t = ClassApi.teacher(c);
        Space sp = space(c, t);
        if (!sp.createUserId.equals(t.id)) throw new Fail("只有创建者可以删除空间");
        Store.spaces.remove(sp.id);
        Store.spaceFiles.values().removeIf(f -> f.spaceId.equals(sp.id));
        return null;
    }

    // ---- folders and files

    static Map<String, Object> fileItem(SpaceFile f) {
        User u = Store.users.get(f.createUserId);
        String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.') + 1) : "";
        return map("id", f.id, "type", f.type, "name", f.name, "fileUrl", f.url, "SDUrl", f.url, "thumbnailUrl", f.url,
                "coverUrl", f.type == 3 ? f.url : "", "fileSize", f.size, "fileExtension", ext, "level", depth(f),
                "createTime", f.createTime, "createUserId", f.createUserId, "createUserName", u == null ? "" : u.name);
    }

    /** 1 for a folder at the top, 2 inside it, ... */
    static int depth(SpaceFile f) {
        int d = 1;
        for (SpaceFile p = Store.spaceFiles.get(f.parentId); p != null; p = Store.spaceFiles.get(p.parentId)) d++;
        return d;
    }

    /**
     * data = {directoryId, type, nowPage, perPageCount, orderByType}: type 2 images, 3 videos, 4 documents of the whole
     * space; else what the directory holds, folders and files.
     */
    static Object files(Call c, Space sp) {
        int type = c.num("type", 0);
        String dir = c.str("directoryId");
        List<SpaceFile> found = new ArrayList<>();
        for (SpaceFile f : Store.spaceFiles.values()) {
            if (f.spaceId.equals(sp.id) && (type >= 2 && type <= 4 ? f.type == type : f.parentId.equals(dir))) found.add(f);
        }
        sort(found, c.num("orderByType", 1), f -> f.name, f -> f.createTime, f -> f.updateTime);
        int per = Math.max(1, c.num("perPageCount", 30)), page = Math.max(1, c.num("nowPage", 1));
        List<Object> list = new ArrayList<>();
        for (SpaceFile f : found.subList(Math.min(found.size(), (page - 1) * per), Math.min(found.size(), page * per))) list.add(fileItem(f));
        return map("count", found.size(), "fileList", list);
    }

    /** Bytes the teacher's uploads take. */
    static long used(String userId) {
        long sum = 0;
        for (SpaceFile f : Store.spaceFiles.values()) if (userId.equals(f.createUserId)) sum += f.size;
        return sum;
    }

    static SpaceFile add(Space sp, String parentId, String name, int type, String url, long size, User t) {
        if (!parentId.isEmpty()) {
            SpaceFile parent = Store.spaceFiles.get(parentId);
            if (parent == null || parent.type != 1 || !parent.spaceId.equals(sp.id)) throw new Fail("文件夹不存在");
        }
        if (used(t.id) + size > QUOTA) throw new Fail(-6001, "空间容量已用完", null);
        SpaceFile f = new SpaceFile();
        f.id = Store.newId();
        f.spaceId = sp.id;
        f.parentId = parentId;
        f.name = name;
        f.type = type;
        f.url = url;
        f.size = size;
        f.createUserId = t.id;
        f.createTime = f.updateTime = now();
        Store.spaceFiles.put(f.id, f);
        sp.updateTime = f.createTime;
        return f;
    }

    /** data = {spaceId, parentId, directoryName}: folders go three deep. */
    static Object createFolder(Call c) {
        User t = ClassApi.teacher(c);
        Space sp = space(c, t);
        String name = c.str("directoryName");
        if (name.isEmpty()) throw new Fail("请输入文件夹名称");
        SpaceFile parent = Store.spaceFiles.get(c.str("parentId"));
        if (parent != null && depth(parent) >= 3) throw new Fail("文件夹最多建三层");
        return map("directoryId", add(sp, c.str("parentId"), name, 1, "", 0, t).id);
    }

    /** data = {directoryId, directoryName}. */
    static Object rename(Call c) {
        SpaceFile f = entry(c, "directoryId", ClassApi.teacher(c));
        if (c.str("directoryName").isEmpty()) throw new Fail("请输入文件夹名称");
        f.name = c.str("directoryName");
        f.updateTime = now();
        return null;
    }

    /** data directoryId or fileId: the folder or file, and all a folder holds. */
    static Object delete(Call c, String key) {
        SpaceFile f = entry(c, key, ClassApi.teacher(c));
        List<String> gone = new ArrayList<>(List.of(f.id));
        for (int i = 0; i < gone.size(); i++) {
            for (SpaceFile x : Store.spaceFiles.values()) if (x.parentId.equals(gone.get(i))) gone.add(x.id);
        }
        Store.spaceFiles.keySet().removeAll(gone);
        return null;
    }

    /** Multipart data = {spaceId, directoryId, type 2 image / 4 document} and file: kept under /files/. */
    static Object upload(Call c) {
        User t = ClassApi.teacher(c);
        Space sp = space(c, t);
        byte[] bytes = c.files.get("file");
        if (bytes == null) throw new Fail("请选择文件");
        int type = c.num("type", 2) == 4 ? 4 : 2;
        String name = c.fileNames.getOrDefault("file", "file");
        String stored = Store.random(8) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        SpaceFile f = add(sp, c.str("directoryId"), name, type, c.origin() + "/files/" + stored, bytes.length, t);
        Store.files.put(stored, bytes);
        return map("filePath", f.url, "fileId", f.id);
    }

    /** data = {spaceId, directoryId, name, path, size, ...}: a video already in storage under path. */
    static Object uploadVideo(Call c) {
        User t = ClassApi.teacher(c);
        Space sp = space(c, t);
        if (c.str("path").isEmpty()) throw new Fail("视频上传失败");
        SpaceFile f = add(sp, c.str("directoryId"), c.str("name"), 3, c.str("path"), Long.parseLong("0" + c.str("size")), t);
        return map("fileId", f.id);
    }

    // ---- face search

    /** One face group per student of the space's class (only the child for a parent). */
    static Object faceGroups(Space sp, String studentId) {
        List<Object> out = new ArrayList<>();
        for (String sid : Store.classes.get(sp.classId).studentIds) {
            if (studentId == null || studentId.equals(sid)) out.add(map("groupId", sid, "userNumber", 1));
        }
        return out;
    }

    /** data = {imagePath, groupIds, spaceId}: the pictures of the space with the content of the photo at imagePath. */
    static Object recognize(Call c, Space sp) {
        String path = c.str("imagePath");
        byte[] photo = Store.files.get(path.substring(path.lastIndexOf('/') + 1));
        if (photo == null) throw new Fail("图片不存在");
        List<Object> list = new ArrayList<>();
        for (SpaceFile f : Store.spaceFiles.values()) {
            byte[] b = f.spaceId.equals(sp.id) && f.type == 2 ? Store.files.get(f.url.substring(f.url.lastIndexOf('/') + 1)) : null;
            if (b != null && Arrays.equals(b, photo)) {
                list.add(map("id", f.id, "fileUrl", f.url, "SDUrl", f.url, "thumbnailUrl", f.url, "fileSize", f.size));
            }
        }
        return map("count", list.size(), "phototList", list);
    }
}
