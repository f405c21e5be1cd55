/*
 * Given a surface request, supplies the surface the camera draws into.
 */
package camera

fun interface SurfaceProvider {
    fun provideSurface(request: SurfaceRequest)
}
