/*
 * Wraps a single forceUpdate flag so it can be passed as one parameter.
 */
package app.sync

class ForceUpdateParam(val forceUpdate: Boolean)
