package qualifier

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named as koinNamed

/** Koin qualifiers for the Java callers. */
object QualifierFactory {
    /**
     * JvmStatic lets Java call QualifierFactory.named without going through INSTANCE.
     */
    @JvmStatic
    fun named(name: String): Qualifier = koinNamed(name)
}
