/*
 * Extension functions that wrap an InputStream in pb1 or an OutputStream in ju1, each with the
 * given bu.
 */
package unnamed

import java.io.InputStream
import java.io.OutputStream

@cx6(version = "1.8")
@p02
public fun InputStream.decodingInputStream(base64: bu): InputStream = pb1(this, base64)

@cx6(version = "1.8")
@p02
public fun OutputStream.encodingOutputStream(base64: bu): OutputStream = ju1(this, base64)
