/*
 * Declares one suspending check that returns whether a feature is enabled.
 */
package app.favorites

interface FeatureRepository {
    suspend fun isEnabled(): Boolean
}
