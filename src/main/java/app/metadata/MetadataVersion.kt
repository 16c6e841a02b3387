/*
 * Holds a metadata version stored as an int count followed by that many ints. Compatibility is
 * judged by the inherited isCompatibleWith against CURRENT.
 */
package app.metadata

import app.version.BinaryVersion
import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object {
        @JvmField
        val CURRENT = MetadataVersion(1, 0, 7)

        @JvmField
        val EMPTY = MetadataVersion()

        fun readFrom(stream: InputStream): MetadataVersion {
            val dataInput = DataInputStream(stream)
            // Reads a count n, then n big-endian ints; for example, 3,1,0,7 gives 1.0.7, and a
            // count of 0 or less gives an empty version.
            val numbers = (1..dataInput.readInt()).map { dataInput.readInt() }.toIntArray()
            return MetadataVersion(*numbers)
        }
    }

    override fun isCompatible(): Boolean = isCompatibleWith(CURRENT)
}
