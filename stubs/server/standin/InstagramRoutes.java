// Part of the server stand-in: Instagram, a sign-in service that can't be had here. The app's InstaClientImp reaches
// it through the same server setting. oauth/access_token signs the app in to one Instagram account and issues a token;
// v1/users/self/media/recent lists that account's media (for a token it issued) with images served by the stand-in.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

final class InstagramRoutes {
    private static final String[] CAPTIONS = {"Balayage waves", "Pixie cut", null};

    private InstagramRoutes() {
    }

    static void register(StandInServer srv) throws IOException {
        Set<String> tokens = new HashSet<>();
        for (int k = 0; k < CAPTIONS.length; k++) srv.store.files.put("instagram/media" + k + ".jpg", image(k));
        // Issues a token for any call, ignoring the code and client credentials Instagram checks.
        srv.open("oauth/access_token", c -> {
            JsonObject user = new JsonObject();
            user.addProperty("id", "1701");
            user.addProperty("username", "stylist.insta");
            JsonObject r = new JsonObject();
            r.addProperty("access_token", "ig" + srv.store.secret());
            r.add("user", user);
            tokens.add(r.get("access_token").getAsString());
            return r;
        });
        srv.open("v1/users/self/media/recent", c -> {
            JsonObject r = new JsonObject();
            if (!tokens.contains(c.str("access_token"))) {
                // Instagram puts error_type inside a meta object; here it sits at the top.
                r.addProperty("error_type", "OAuthAccessTokenException");
                return r;
            }
            JsonArray data = new JsonArray();
            for (int k = 0; k < CAPTIONS.length; k++) {
                JsonObject std = new JsonObject();
                std.addProperty("url", srv.url() + "instagram/media" + k + ".jpg");
                JsonObject images = new JsonObject();
                images.add("standard_resolution", std);
                JsonObject post = new JsonObject();
                post.addProperty("id", "media" + k);
                post.add("images", images);
                if (CAPTIONS[k] != null) {
                    JsonObject caption = new JsonObject();
                    caption.addProperty("text", CAPTIONS[k]);
                    post.add("caption", caption);
                }
                data.add(post);
            }
            r.add("data", data);
            return r;
        });
    }

    /** A plain one-colour placeholder picture for a media item (also the seeded photos'). */
    static byte[] image(int k) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x406080 + k * 0x202020);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
