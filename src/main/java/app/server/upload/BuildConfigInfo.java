/*
 * Picks the server base URL from a build type that is read once from system properties. It also
 * owns a lazily started Volley queue that the session, poller and result handlers send their
 * requests through. Callers reach the shared object through Companion.getInstance(context), which
 * delegates to SingletonHolder with ApiClientFactory. getBaseUrl runs BaseUrlProvider once, on
 * first use. addToRequestQueue builds and starts the queue on its first call. The device name and
 * timezone values are captured as statics when the class loads and are then sent in request
 * bodies.
 */
package app.server.upload;

import android.content.Context;

import app.caption.TextUtilsKt;
import app.util.SingletonHolder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The server the app talks to and the one Volley queue its requests go through. The build type
 * comes from the setting vrew.buildType (RELEASE unless set); the LOCAL server's base URL from
 * vrew.localBaseUrl.
 */
public final class BuildConfigInfo {

    public static final String TAG = "BuildConfigInfo";
    /**
     * valueOf needs an exact constant name such as "BETA". Any other value of the property throws
     * IllegalArgumentException while the class initializes, so the class then fails to load.
     */
    public static final BuildType buildType = BuildType.valueOf(System.getProperty("vrew.buildType", "RELEASE"));
    public static final String deviceName = TextUtilsKt.getDeviceName();
    public static final String timezone = TimeZone.getDefault().getID();
    /**
     * This is the offset in minutes at the moment the class loads, including any daylight saving
     * then in force. For UTC+9 it is 32,400,000 ms / 60000 = 540. It is never recomputed later in
     * the process.
     */
    public static final int timezoneMin = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    /**
     * This field and the one below are two names for the same Companion object, so either spelling
     * reaches one SingletonHolder.
     */
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;

    public final Context context;
    /**
     * Kotlin's lazy is synchronized by default, so BaseUrlProvider runs at most once per instance,
     * on the first getBaseUrl call, and its string is reused afterwards.
     */
    private final Lazy baseUrl = LazyKt.lazy(BaseUrlProvider.INSTANCE);
    private RequestQueue requestQueue;

    public BuildConfigInfo(Context context) {
        this.context = context;
    }

    public final String getBaseUrl() {
        return (String) baseUrl.getValue();
    }

    /**
     * synchronized covers the null check, so two concurrent first calls still create and start
     * only one queue for this instance. Its disk cache lives in a "volley" folder under the app
     * cache directory of the context given at construction.
     */
    public final synchronized void addToRequestQueue(Request request) {
        if (requestQueue == null) {
            // Volley.newRequestQueue reaches for Apache HTTP classes that the platform no longer has.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(request);
    }

    public final void enqueue(Request request) {
        addToRequestQueue(request);
    }

    public static final class Companion extends SingletonHolder {
        public Companion() {
            super(ApiClientFactory.INSTANCE);
        }

        /**
         * Returns whatever SingletonHolder.get yields for this context, cast to BuildConfigInfo.
         * The factory behind it is ApiClientFactory.
         */
        public final BuildConfigInfo getInstance(Context context) {
            return (BuildConfigInfo) get(context);
        }

        public static BuildType getBuildType() {
            return buildType;
        }
    }

    /**
     * BaseUrlProvider switches on ordinal, so the order of these constants fixes which URL each
     * one gets. Reordering or inserting constants changes that mapping.
     */
    public enum BuildType { RELEASE, RC, BETA, LOCAL }

    /** A language the speech recognition takes: its code, and the language and region it names. */
    public enum LanguageCode {
        KOREAN("ko", "ko", null),
        ENGLISH("en", "en", null),
        JAPANESE("ja", "ja", null),
        SPANISH("es", "es", null),
        /**
         * This is the only entry with a region, so it alone adds "region" ("TW") to the upload
         * request. The language it sends there is "zh", not its code.
         */
        TAIWANESE("zh-Hant", "zh", "TW");

        public static final Companion Companion = new Companion();
        public static final Companion Lookup = Companion;

        public final String code;
        public final String languageCode;
        public final String regionCode;

        LanguageCode(String code, String languageCode, String regionCode) {
            this.code = code;
            this.languageCode = languageCode;
            this.regionCode = regionCode;
        }

        public final String getLanguage() {
            return languageCode;
        }

        public final String getRegion() {
            return regionCode;
        }

        /**
         * Matches on the code field, not on languageCode. For example, "zh-Hant" finds TAIWANESE
         * but "zh" finds nothing. Unknown or null input returns null.
         */
        public static LanguageCode fromCode(String code) {
            for (LanguageCode language : values()) {
                if (language.code.equals(code)) {
                    return language;
                }
            }
            return null;
        }

        public static final class Companion {
            public final LanguageCode fromCode(String code) {
                return LanguageCode.fromCode(code);
            }

            /**
             * Performs exactly the same lookup as fromCode.
             */
            public final LanguageCode find(String code) {
                return LanguageCode.fromCode(code);
            }
        }
    }

    /** The server's maintenance notice, carried by a transcribing state. */
    public static final class MaintenanceInfo {
    }

    public static final class BaseUrlProvider extends Lambda implements Function0 {

        public static final BaseUrlProvider INSTANCE = new BaseUrlProvider(0);

        public BaseUrlProvider(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke() {
            String url;
            BuildType buildType = BuildConfigInfo.Companion.getBuildType();
            // The ordinals follow BuildType order: 0 RELEASE, 1 RC, 2 BETA, 3 LOCAL. With these
            // four constants the default branch is not reached.
            switch (buildType.ordinal()) {
                case 0:
                    url = "https://api-release.transcribe.example";
                    break;
                case 1:
                    url = "https://api-rc.transcribe.example";
                    break;
                case 2:
                    url = "https://api-beta.transcribe.example";
                    break;
                case 3:
                    // Callers append paths that begin with "/", such as "/stage/", so a value
                    // given in the property should not end with a slash.
                    url = System.getProperty("vrew.localBaseUrl", "http://192.168.136.146:7007");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return url;
        }
    }

}
