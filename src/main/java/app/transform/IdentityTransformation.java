package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import t0.l_2;

import v0.w_2;

public final class IdentityTransformation<T> implements l_2<T> {
    /**
     * Holds no state, so one shared instance serves every type.
     */
    public static final l_2<?> IDENTITY = new IdentityTransformation();

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
    }

    @Override
    @NonNull
    public w_2<T> a(@NonNull Context context, @NonNull w_2<T> resource, int outWidth, int outHeight) {
        // Returns the same resource object, whatever width and height are requested.
        return resource;
    }
}
