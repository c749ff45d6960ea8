/*
 * Session response data: company, order, user and token may be null, settings never; toString
 * prints all five.
 */
package unnamed

data class SessionData(
    val company2: CompanyRef?,
    val order: OrderRef?,
    val user: UserRef?,
val settings: SettingsRef,
    val token: String?,
) : DataHolder {
    override fun toString(): String =
        "Data(company2=$company2, order=$order, user=$user, settings=$settings, token=$token)"
}
