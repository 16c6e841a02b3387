/*
 * Reads a version header, then parses the rest of the stream as a package fragment, but only when
 * that version is compatible. The stream is closed in both cases.
 */
package app.metadata

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun InputStream.readPackageFragment(): Pair<ProtoBuf.PackageFragment?, MetadataVersion> = use { stream ->
    val metadataVersion = MetadataVersion.readFrom(stream)
    if (metadataVersion.isCompatible()) {
        val registry = ExtensionRegistryLite.d()
        MetadataExtensions.registerExtensions(registry)
        Pair(ProtoBuf.PackageFragment.X(stream, registry), metadataVersion)
    } else {
        // An incompatible version still returns the version read, with a null fragment.
        Pair(null, metadataVersion)
    }
}
