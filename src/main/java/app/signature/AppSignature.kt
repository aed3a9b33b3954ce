/*
 * Looks up the running package's signing certificates, hashes each with SHA1 and joins their
 * Base64 digests with ':', returning an empty string if the package or algorithm is unavailable.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignature {
    /**
     * extract current app's signature, SHA1 algorithm
     */
    @JvmStatic
    fun getAppSignature(ctx: Context): String {
        try {
            val signatures: Array<Signature> = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures ?: emptyArray()
            val sb = StringBuilder()

            // as well as there are more than one signatures, separate them through ':'
            val md = MessageDigest.getInstance("SHA1")
            for (i in signatures.indices) {
                // Each digest() call resets md, so every signature gets its own hash rather than a
                // running hash over all of them.
                md.update(signatures[i].toByteArray())
                sb.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
                sb.append(":")
            }
            // Drops the trailing ':' left by the loop; with no signatures the result stays empty.
            if (sb.length > 0) {
                sb.setLength(sb.length - 1)
            }
            return sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}
