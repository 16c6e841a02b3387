/*
 * Makes request.ProfileEditorRequest available under the name ProfileCheckRequest.
 */
package params

typealias ProfileCheckRequest = request.ProfileEditorRequest
