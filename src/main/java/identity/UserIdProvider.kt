package identity

import device.ClientIdentity

/**
 * The user id given to Adjust is the tracking client id, so both name the user with one id.
 */
object UserIdProvider {
    fun userId(): String = ClientIdentity.clientId
}
