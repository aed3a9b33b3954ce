/*
 * Assembles analytics payload maps and request parts from device, locale, client-id and
 * advertising-id data. buildBasePayload creates a shared four-section map with fresh random UUIDs
 * and the current time. buildAdEventPayload, buildAdInfoPayload and buildEmptyPayload each start
 * from that map and add their own keys. buildReportUrl and buildCountryQuery produce URL-encoded
 * query strings from the same sources, and buildHeaders yields a single locale header. Every map
 * is a LinkedHashMap, so keys keep insertion order when serialized.
 */
package app.analytics;

import android.webkit.WebView;

import com.chat.tba.ChatTba;

import device.ClientIdentity;
import device.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.text.StringsKt;

import okhttp3.Headers;

public final class TrackingPayloads {

    /**
     * Holds no state, so each call reads the current device and identity values again.
     */
    public static final TrackingPayloads INSTANCE = new TrackingPayloads();

    /**
     * The ad fields go into a nested map stored under the key decode of a fresh base payload.
     * valueMicros is stored unchanged, the currency and the two label fields are fixed strings,
     * and pence and bey are always empty.
     */
    public final Map<String, Object> buildAdEventPayload(
            long valueMicros,
            String adId,
            String adTag,
            String adType,
            String adPrecision,
            String startIp,
            String showIp
    ) {
        Map<String, Object> decode = new LinkedHashMap<>();
        decode.put("diety", valueMicros);
        decode.put("fatima", "USD");
        decode.put("god", "Facebook");
        decode.put("epicure", "admob");
        decode.put("flagler", adId);
        decode.put("bstj", adTag);
        decode.put("pence", "");
        decode.put("bey", "");
        decode.put("shrove", adType);
        decode.put("pummel", adPrecision);
        decode.put("homemake", startIp);
        decode.put("montana", showIp);
        decode.put("later", "21.5.0");

        Map<String, Object> payload = buildBasePayload();
        payload.put("decode", decode);
        return payload;
    }

    /**
     * Each parameter value is percent-encoded as UTF-8. The client id is sent twice, as gouda and
     * as cerberus, and phase is the literal quit, which is appended without encoding.
     */
    public final String buildReportUrl() {
        try {
            // URLEncoder uses form encoding, so a space becomes a plus sign: for example, a model
            // name "AB 12" is sent as AB+12.
            String gouda = "?gouda=" + URLEncoder.encode(
                    ClientIdentity.INSTANCE.getClientId(),
                    StandardCharsets.UTF_8.toString()
            );
            String wolfish = "&wolfish=" + URLEncoder.encode(
                    String.valueOf(System.currentTimeMillis()),
                    StandardCharsets.UTF_8.toString()
            );
            String revving = "&revving=" + URLEncoder.encode(
                    DeviceInfo.INSTANCE.getAndroidId(),
                    StandardCharsets.UTF_8.toString()
            );
            ChatTba chatTba = ChatTba.INSTANCE;
            String compact = "&compact=" + URLEncoder.encode(
                    chatTba.getInstance().getPackageName(),
                    StandardCharsets.UTF_8.toString()
            );
            String clausius = "&clausius=" + URLEncoder.encode(
                    DeviceInfo.INSTANCE.getDeviceModel(),
                    StandardCharsets.UTF_8.toString()
            );
            String cerberus = "&cerberus=" + URLEncoder.encode(
                    ClientIdentity.INSTANCE.getClientId(),
                    StandardCharsets.UTF_8.toString()
            );
            String humble = "&humble=" + URLEncoder.encode(
                    DeviceInfo.INSTANCE.getOsVersion(),
                    StandardCharsets.UTF_8.toString()
            );
            String papa = "&papa=" + URLEncoder.encode(
                    chatTba.getGaid(),
                    StandardCharsets.UTF_8.toString()
            );

            // Parameters are appended in a fixed order, and wolfish carries the millisecond time
            // read once during this call.
            StringBuilder builder = new StringBuilder();
            return builder.append("https://collector.example/into/inject/barbados")
                    .append(gouda)
                    .append(wolfish)
                    .append(revving)
                    .append(compact)
                    .append(clausius)
                    .append(cerberus)
                    .append("&phase=")
                    .append("quit")
                    .append(humble)
                    .append(papa)
                    .toString();
        } catch (Throwable thrown) {
            // URLEncoder.encode declares a checked exception; rethrow it unchanged without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each call generates two new random UUIDs, for chairmen and jules, and reads a new timestamp,
     * so payloads built back to back carry different values in those fields.
     */
    public final Map<String, Object> buildBasePayload() {
        Map<String, Object> henry = new LinkedHashMap<>();
        henry.put("thousand", DeviceInfo.INSTANCE.getAndroidId());
        ChatTba chatTba = ChatTba.INSTANCE;
        henry.put("papa", chatTba.getGaid());
        henry.put("gouda", ClientIdentity.INSTANCE.getClientId());
        henry.put("clausius", DeviceInfo.INSTANCE.getDeviceModel());
        henry.put("revving", DeviceInfo.INSTANCE.getAppVersion());
        String chairmenId = UUID.randomUUID().toString();
        henry.put("chairmen", chairmenId);

        Map<String, Object> quipping = new LinkedHashMap<>();
        String julesId = UUID.randomUUID().toString();
        quipping.put("jules", julesId);
        quipping.put("phase", "quit");
        quipping.put("wingback", DeviceInfo.INSTANCE.getOperator());

        Map<String, Object> grandma = new LinkedHashMap<>();
        grandma.put("wolfish", System.currentTimeMillis());
        grandma.put("humble", DeviceInfo.INSTANCE.getOsVersion());

        Map<String, Object> marlene = new LinkedHashMap<>();
        String country = Locale.getDefault().getCountry();
        marlene.put("trudge", country);
        marlene.put("cerberus", ClientIdentity.INSTANCE.getClientId());
        marlene.put("knob", DeviceInfo.INSTANCE.getAndroidId());
        Locale defaultLocale = Locale.getDefault();
        // The Locale object itself is stored rather than a string, so its written form depends on
        // whichever serializer later writes the map.
        marlene.put("ruminate", defaultLocale);

        String packageName = chatTba.getInstance().getPackageName();
        marlene.put("compact", packageName);

        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("henry", henry);
        payload.put("quipping", quipping);
        payload.put("grandma", grandma);
        payload.put("marlene", marlene);
        return payload;
    }

    /**
     * Removes every semicolon from the default locale's toString form, matching literally because
     * ignoreCase is false, and sends the result as the only header, ruminate.
     */
    public final Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        String localeString = Locale.getDefault().toString();
        return builder.add(
                "ruminate",
                StringsKt.replace(localeString, ";", "", false)
        ).build();
    }

    /**
     * Null strings become empty strings and null Long timestamps become 0, so every key is always
     * present. For example, a null installBeginSeconds puts laos=0. firstInstallTime and
     * lastUpdateTime are primitives and are stored as passed.
     */
    public final Map<String, Object> buildAdInfoPayload(
            String referrer,
            String installVersion,
            Long referrerClickSeconds,
            Long installBeginSeconds,
            Long referrerClickServerSeconds,
            Long installBeginServerSeconds,
            long firstInstallTime,
            long lastUpdateTime
    ) {
        Map<String, Object> adInfo = new LinkedHashMap<>();
        adInfo.put("atropos", "build/" + DeviceInfo.INSTANCE.getBuildId());
        adInfo.put("jukebox", "slide");
        // A new WebView is created on every call just to read its default user-agent string.
        String userAgentString = new WebView(ChatTba.INSTANCE.getInstance())
                .getSettings()
                .getUserAgentString();
        adInfo.put("nuzzle", userAgentString);
        adInfo.put("encore", referrer == null ? "" : referrer);
        adInfo.put("longish", installVersion == null ? "" : installVersion);
        adInfo.put("subject", referrerClickSeconds != null ? referrerClickSeconds.longValue() : 0L);
        adInfo.put("laos", installBeginSeconds != null ? installBeginSeconds.longValue() : 0L);
        adInfo.put("grateful", referrerClickServerSeconds != null ? referrerClickServerSeconds.longValue() : 0L);
        adInfo.put("trashy", installBeginServerSeconds != null ? installBeginServerSeconds.longValue() : 0L);
        adInfo.put("kepler", firstInstallTime);
        adInfo.put("watchful", lastUpdateTime);

        Map<String, Object> payload = buildBasePayload();
        // Unlike the other builders, these keys sit at the top level next to the base sections
        // rather than in a nested map. putAll runs after turf is set, so an ad-info key named turf
        // would replace it.
        payload.put("turf", "nugget");
        payload.putAll(adInfo);
        return payload;
    }

    /**
     * Declares UnsupportedEncodingException instead of rethrowing it unchecked, and returns only
     * the query part, for example ?trudge=US&gouda= followed by the encoded client id.
     */
    public final String buildCountryQuery() throws UnsupportedEncodingException {
        String country = URLEncoder.encode(
                Locale.getDefault().getCountry(),
                StandardCharsets.UTF_8.toString()
        );
        String clientId = URLEncoder.encode(
                ClientIdentity.INSTANCE.getClientId(),
                StandardCharsets.UTF_8.toString()
        );
        StringBuilder builder = new StringBuilder();
        return builder.append("?trudge=")
                .append(country)
                .append("&gouda=")
                .append(clientId)
                .toString();
    }

    /**
     * arbiter holds an empty mutable map, so the payload carries only the base sections.
     */
    public final Map<String, Object> buildEmptyPayload() {
        Map<String, Object> payload = buildBasePayload();
        payload.put("arbiter", new LinkedHashMap<String, Object>());
        return payload;
    }

    /**
     * Casting to the inferred type parameter T makes the compiler treat a checked exception as
     * unchecked, so callers need no throws clause. The method never returns normally; its
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
