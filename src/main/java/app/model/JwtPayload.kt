/*
 * A marker with no members; implementing it requires nothing more.
 */
package app.model

interface JwtPayload
