package app.server.upload;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

class BuildConfigInfo {

    public static final class BaseUrlProvider extends Lambda implements Function0 {

        public static final BaseUrlProvider INSTANCE = new BaseUrlProvider(0);

        public BaseUrlProvider(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke() {
            String url;
            BuildType buildType = BuildConfigInfo.Companion.getBuildType();
            // The URL is chosen by enum ordinal. Reordering BuildType constants changes each
            // build's base URL, and any ordinal past 3 throws.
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
                    url = "http://192.168.136.146:7007";
                    break;
                default:
                    throw new F3.g_2(0);
            }
            return url;
        }
    }

}
