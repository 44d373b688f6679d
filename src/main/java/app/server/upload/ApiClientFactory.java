/*
 * A factory function handed to BuildConfigInfo's SingletonHolder. It takes one Context argument
 * and builds a new BuildConfigInfo around it on each invoke call.
 */
package app.server.upload;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApiClientFactory extends Lambda implements Function1 {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory(1);

    public ApiClientFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        Context context = (Context) p0;
        Intrinsics.checkNotNullParameter(context, "it");
        return new BuildConfigInfo(context);
    }
}
