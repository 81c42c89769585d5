// Part of the server stand-in (the real backend can't be had): area I, packages and payments. Stripe and Google
// Play can't be reached, so no card token or purchase can be verified: the charge and card routes refuse them and
// credit nothing; the link checks answer "not linked" until the back office links them (StandInServer.linkPayments).
// There is no Stripe key to hand out: stripe_public_key answers an empty one, which the Stripe SDK refuses itself.
// The Stripe Connect onboarding page is a local page saying Stripe can't be reached, whose only way on is the
// redirect with error=access_denied, which records nothing. get_package (seed), stripe_* routes, APIPayment/* removals,
// U0024/U0025 the payout bank account.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.Store.b;

final class PaymentRoutes {
    private static final String[] BANK = {"first_name", "last_name", "company_name", "routing_number", "account_number", "verify_number"};

    private PaymentRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.on("get_package", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("packages")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("id", Store.s(p, "package_id"));
                a.add(p);
            }
            return ok(a);
        });
        srv.on("stripe_user_pro_package_charge_google", c -> fail(2, "The purchase could not be verified"));
        srv.on("stripe_user_pro_package_charge", c -> fail(2, "The payment could not be verified"));
        srv.on("stripe_public_key", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("stripe_public_key", Store.s(st.seedObj("config"), "stripe_public_key"));
            return ok(r);
        });
        srv.on("stripe_connect_user", c -> fail(2, "The card could not be verified"));
        srv.on("stripe_check_user", c -> ok(b(c.user, "card_linked") ? 1 : 0));
        srv.on("check_stripe_user_pro", c -> ok(b(c.user, "stripe_connected") ? 1 : 0));
        // Stands in for Stripe's hosted onboarding. Its only link returns error=access_denied,
        // which Stripe's redirect also sends when the user declines.
        st.files.put("stripe_connect.html", ("<html><body><p>Stripe can't be reached from here, so no payout account can be connected.</p>"
                + "<a href=\"" + srv.url() + "stripe_connect_done?error=access_denied\">Back to the app</a></body></html>").getBytes(StandardCharsets.UTF_8));
        srv.on("stripe_connect_pro_url", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("url", srv.url() + "stripe_connect.html");
            return ok(r);
        });
        srv.open("stripe_connect_pro_url_redirect", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("stripe_redirect_url", srv.url() + "stripe_connect_done");
            return ok(r);
        });
        // Where the onboarding redirects with Stripe's answer; with Stripe out of reach it records nothing.
        srv.open("stripe_connect_done", c -> fail(2, "Stripe can't be reached from here, so no payout account was connected"));
        srv.on("APIPayment/stripeDeleteCustomer", c -> {
            c.user.addProperty("card_linked", false);
            return ok(0);
        });
        srv.on("APIPayment/stripeDeleteAccount", c -> {
            c.user.addProperty("stripe_connected", false);
            return ok(0);
        });
        srv.on("U0024", c -> {
            JsonObject bank = st.find("bank", "user_id", c.uid);
            JsonObject r = Store.pick(bank == null ? new JsonObject() : bank, BANK);
            r.addProperty("is_business", Store.i(bank, "is_business"));
            return ok(r);
        });
        srv.on("U0025", c -> {
            if (!c.str("routing_number").matches("\\d{5,}") || !c.str("account_number").matches("\\d{4,}")) {
                return fail(2, "Invalid routing or account number");
            }
            st.remove("bank", "user_id", c.uid);
            JsonObject bank = new JsonObject();
            bank.addProperty("user_id", c.uid);
            for (String k : BANK) bank.addProperty(k, c.str(k));
            bank.addProperty("is_business", c.flag("is_business") ? 1 : 0);
            st.rows("bank").add(bank);
            return ok("");
        });
    }
}
