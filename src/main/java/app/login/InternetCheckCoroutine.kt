/*
 * Pings a public host once; returns true only if ping exits with status 0.
 */
package app.login

suspend fun internetIsConnected(): Boolean {
        return try {
                val command = "ping -c 1 google.com"
        Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
                false
        }
        }
