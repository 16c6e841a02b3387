/*
 * Names an Invokable that takes Unit and yields Int, and adds no members of its own.
 */
package app.prefs

import app.model.Invokable

interface CountSource : Invokable<Unit, Int>
