/*
 * Lets required-info code use the profile editor request under this name.
 */
package requiredinfo

typealias RequiredInfoParam = request.ProfileEditorRequest
