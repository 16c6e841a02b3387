/*
 * Adapts Uri models to a loader keyed by ClassDateTime. buildLoadData wraps the uri's full string
 * in a ClassDateTime and passes width, height and options through to that loader unchanged.
 * handles accepts only uris whose scheme is http or https, and Factory obtains the ClassDateTime
 * loader for InputStream data from the multi-model factory.
 */
package app.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import load.Options;

/**
 * Loads http and https uris by turning them into {@link ClassDateTime} models and delegating to
 * the loader for those.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {

    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<ClassDateTime, Data> glideUrlLoader;

    public UriLoader(ModelLoader<ClassDateTime, Data> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
                                        @NonNull Options options) {
        ClassDateTime classDateTime = new ClassDateTime(model.toString());
        return glideUrlLoader.buildLoadData(classDateTime, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // Matching is case-sensitive, so a scheme of "HTTPS" is rejected; a relative uri has a
        // null scheme, which the set does not contain.
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    static public class Factory implements ModelLoaderFactory<Uri, InputStream> {
        /**
         * Holds no resources of its own, so there is nothing to release.
         */
        @Override
        public void teardown() {
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(
                MultiModelLoaderFactory multiFactory) {
            // The delegate comes from the multi-model factory, so whatever loader is registered
            // there for ClassDateTime to InputStream does the actual loading.
            return new UriLoader<>(
                    multiFactory.build(ClassDateTime.class, InputStream.class));
        }
    }
}
