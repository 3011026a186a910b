// Part of the backend replacement (see BackendServer): the upload paths UploadHelper calls (uploadMultiPhoto.do,
// uploadSinglePhotoNew.do, uploadReceiveSign.do). Files are kept in memory (Db.files, their id and url in
// Db.uploads, which the paths taking photo ids read) and served back at <baseUrl>files/<id>.
package com.zenvotec.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UploadApi {

    private final BackendServer s;

    UploadApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("uploadMultiPhoto.do", req -> {
            s.db.user(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, byte[]> p : req.parts.entrySet()) {
                if (req.parts.containsKey(p.getKey() + ".filename")) out.add(store(p.getValue()));
            }
            if (out.isEmpty()) throw new BackendServer.Refused("请选择图片");
            return out;
        });
        s.route("uploadSinglePhotoNew.do", req -> {
            s.db.user(req);
            return store(file(req));
        });
        s.route("uploadReceiveSign.do", req -> {
            Map<String, Object> u = s.db.user(req);
            byte[] f = req.parts.get("file");
            if (f == null || f.length == 0) throw new BackendServer.Refused("请上传签署文件");
            Map<String, Object> up = store(f);
            up.put("name", req.str("fileName"));
            s.db.receiveSigns.put((Integer) u.get("uid"), up);
            return null;
        });
        // files/<id>: the stored file itself (BackendServer sends every files/ path here).
        s.route("files/", req -> {
            byte[] f = s.db.files.get(Integer.parseInt(req.path.substring(6)));
            if (f == null) throw new BackendServer.Refused("文件不存在");
            return new BackendServer.Raw(f);
        });
    }


    private static byte[] file(BackendServer.Request req) throws BackendServer.Refused {
        byte[] f = req.parts.get("file");
        if (f == null || f.length == 0) throw new BackendServer.Refused("请选择文件");
        return f;
    }

    private Map<String, Object> store(byte[] bytes) {
        int id = s.db.files.size() + 1;
        s.db.files.put(id, bytes);
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("fileId", id);
        m.put("url", s.baseUrl() + "files/" + id);
        s.db.uploads.put(id, m);
        return m;
    }
}
