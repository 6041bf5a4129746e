package app.util.zip

object ZipConstants {
    /**
     * Created once on first access to ZipConstants and shared by every caller.
     */
    val emptyBlock = m8.h_2.r.a("000000ffff")
}
