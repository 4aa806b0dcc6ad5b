/*
 * Callbacks a caller implements to follow an upload's start, integer percentage progress and
 * finish.
 */
package app.upload

interface UploadProgressListener {

    fun onUploadStart()

    fun onUploadProgress(percentage: Int)

    fun onUploadFinished()

}
