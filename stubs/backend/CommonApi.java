// Backend replacement (stand-in for the app's servers): the shared pages' calls — speech scoring of picture-book recordings, the test-account login
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;

public class CommonApi {

    public static void register(BackendServer s) {
        s.on(API + "mobile/app/v1/speak/result", CommonApi::speakResult);
        s.on(API + "v2/account/login", CommonApi::testLogin);
    }

    /**
     * data = {file: "data:audio/mp3;base64,...", refText, evalMode, questionNo, ...}: the recording is kept under
     * /files/ and scored. The speech engine is a stand-in: every word of refText counts as read when there is sound
     * in the recording, none when it is empty.
     */
    static Object speakResult(Call c) {
        String file = c.str("file");
        byte[] audio = Base64.getDecoder().decode(file.substring(file.indexOf(',') + 1));
        String name = Store.random(8) + ".mp3";
        Store.files.put(name, audio);
        int score = audio.length == 0 ? 0 : 100;
        List<Object> details = new ArrayList<>();
        for (String word : c.str("refText").split("\\s+")) {
            if (!word.isEmpty()) details.add(map("word", word, "score", score));
        }
        return map("score", score, "url", c.origin() + "/files/" + name, "details", details);
    }

    /** data = {phoneNo, captcha, phoneCode}: the test accounts of seed.json log in with their fixed code, others with the SMS code sent. */
    static Object testLogin(Call c) {
        String phone = c.str("phoneNo"), code = c.str("captcha"), key = (c.str("phoneCode").isEmpty() ? "86" : c.str("phoneCode")) + "-" + phone;
        boolean ok = code.equals(Store.smsCodes.get(key));
        for (JsonObject a : Store.seed("testAccounts", JsonObject.class)) {
            ok |= a.get("phoneNo").getAsString().equals(phone) && a.get("captcha").getAsString().equals(code);
        }
        if (!ok) throw new Fail("验证码错误");
        Store.smsCodes.remove(key);
        return LoginApi.login(phone, "86", 1, "phone");
    }
}
